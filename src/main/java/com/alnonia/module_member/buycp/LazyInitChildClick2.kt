/*
 * Shows the fragment's history through showHideHistory(true). A click within 600 ms of the last
 * accepted one, whose time is stored in the view's tag, is ignored.
 */
package com.alnonia.module_member.buycp

import android.view.View
import com.cv.impl.R

/**
 * 显示历史
 */
class LazyInitChildClick2(private val clickedView: View, private val fragment: CPBaseFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val id = R.id.id_tag_click
        if (clickedView.getTag(id) != null && System.currentTimeMillis() - clickedView.getTag(id)
                .toString().toLong() <= 600
        ) return
        clickedView.setTag(id, System.currentTimeMillis())
        fragment.showHideHistory(true)
    }
}
