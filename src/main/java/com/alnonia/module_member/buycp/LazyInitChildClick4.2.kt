/*
 * Behaves the same as LazyInitChildClick3: after the 600 ms debounce on the clicked view, it asks
 * the fragment to hide the history panel.
 */
package com.alnonia.module_member.buycp

import android.view.View
import com.cv.impl.R

// 收起历史记录
class LazyInitChildClick4(
    private val clickedView: View,
    private val fragment: CPDigitalFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (clickedView.getTag(R.id.id_tag_click) == null || (System.currentTimeMillis() - clickedView.getTag(
                R.id.id_tag_click
            ).toString().toLong()) > 600
        ) {
            clickedView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            fragment.showHideHistory(false)
        }
    }
}
