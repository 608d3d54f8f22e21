/*
 * Debounced click listener that passes the tapped view to the fragment's selTopTab.
 */
package com.alnonia.module_member.main3.fragment

import android.view.View

import com.cv.impl.R

class TuiDanFragmentLazyInitClick9(
    private val clickedView: View,
    private val fragment: TuiDanFragment
) : View.OnClickListener {
    /**
     * 重写点击方法，禁止快速点击
     */
    override fun onClick(view: View) {
        val tag = clickedView.getTag(R.id.id_tag_click)
        if (null == tag || System.currentTimeMillis() - tag.toString().toLong() > 600L) {
            clickedView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            // Re-tapping the already selected tab does nothing beyond renewing the stored click
            // time.
            if (!view.isSelected) {
                fragment.selTopTab(view)
            }
        }
    }
}
