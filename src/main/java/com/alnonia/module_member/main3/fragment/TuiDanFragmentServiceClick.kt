/*
 * Debounced click listener that starts ServiceActivity, ignoring taps within 600 ms of the last
 * accepted one.
 */
package com.alnonia.module_member.main3.fragment

import android.view.View

import com.cv.impl.R
import com.alnonia.module_member.main.ServiceActivity

class TuiDanFragmentServiceClick(private val clickedView: View) : View.OnClickListener {
    /**
     * 重写点击方法，禁止快速点击
     */
    override fun onClick(view: View) {
        val tag = clickedView.getTag(R.id.id_tag_click)
        // With no tag yet, the first click always passes.
        if (null == tag || System.currentTimeMillis() - tag.toString().toLong() > 600L) {
            clickedView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            ServiceActivity.startActivity()
        }
    }
}
