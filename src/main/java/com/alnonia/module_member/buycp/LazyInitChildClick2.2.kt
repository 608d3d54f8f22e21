/*
 * Click handler that shows the history panel through the fragment; clicks within 600 ms of the
 * last accepted click on the same view are dropped.
 */
package com.alnonia.module_member.buycp

import android.view.View
import com.cv.impl.R

// 展开历史记录
class LazyInitChildClick2(
    private val clickedView: View,
    private val fragment: CPDigitalFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (clickedView.getTag(R.id.id_tag_click) == null || (System.currentTimeMillis() - clickedView.getTag(
                R.id.id_tag_click
            ).toString().toLong()) > 600
        ) {
            clickedView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            fragment.showHideHistory(true)
        }
    }
}
