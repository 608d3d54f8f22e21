/*
 * Shows the history on a CPBaseFragment when tapped, with taps debounced via a timestamp in
 * clickedView's tag.
 */
package com.alnonia.module_member.buycp

import android.view.View
import com.cv.impl.R

class ShowHistoryClickListener(private val clickedView: View, private val fragment: CPBaseFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val tag = clickedView.getTag(R.id.id_tag_click)
        if (tag != null) {
            val timeMillis = tag.toString().toLong()
            if (System.currentTimeMillis() - timeMillis <= 600L)
                // For example, a tap 400 ms after the last accepted one returns here, while one
                // 601 ms after it proceeds.
                return
        }
        clickedView.setTag(R.id.id_tag_click, System.currentTimeMillis())
        fragment.showHideHistory(true)
    }
}
