/*
 * Click listener that calls showHideHistory(false) on the fragment, skipping clicks that come
 * within 600 ms of the last accepted one.
 */
package com.alnonia.module_member.buycp

import android.view.View
import com.cv.impl.R

class LazyInitChildClick3(
    private val thisClick: View, private val fragment: CPPK10Fragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        thisClick.getTag(R.id.id_tag_click).apply {
            if (this == null || System.currentTimeMillis() - toString().toLong() > 600) {
                // A rejected click leaves the tag unchanged, so rapid repeated taps cannot keep
                // pushing the window forward.
                thisClick.setTag(R.id.id_tag_click, System.currentTimeMillis())
                fragment.showHideHistory(false)
            }
        }
    }
}
