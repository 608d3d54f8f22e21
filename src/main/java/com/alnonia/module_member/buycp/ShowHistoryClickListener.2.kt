/*
 * Opens the history panel through showHideHistory(true), ignoring taps that come within 600 ms of
 * the last accepted one on the target view.
 */
package com.alnonia.module_member.buycp

import android.view.View

import com.cv.impl.R

class ShowHistoryClickListener(
    private val target: View,
    private val fragment: CPSSCFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val idTag = R.id.id_tag_click
        val tag: Any? = this.target.getTag(idTag)
        val timeNow = System.currentTimeMillis()
        // The stored tag is the Long from setTag, so toString().toLong() reads it back as
        // milliseconds.
        if (tag == null || (timeNow - tag.toString().toLong()) > 600) {
            this.target.setTag(idTag, timeNow)
            fragment.showHideHistory(true)
        }
    }
}
