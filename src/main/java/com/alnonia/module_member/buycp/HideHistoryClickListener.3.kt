/*
 * Click listener that passes false to the fragment's showHideHistory, debounced through a time tag
 * on the constructor's view rather than the clicked argument.
 */
package com.alnonia.module_member.buycp

import android.view.View
import com.cv.impl.R

/**
 * [隐藏开奖历史列表]切换侧边栏开奖区
 */
internal class HideHistoryClickListener(
    private val clickedView: View,
    private val fragment: CPVNFragment,
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        val lastTime = clickedView.getTag(R.id.id_tag_click)
        // The tag is refreshed only on accepted clicks. From an accepted click at 0 ms, a click at
        // 400 ms is dropped and one at 700 ms goes through.
        if (lastTime == null || (System.currentTimeMillis() - lastTime.toString()
                .toLong() > 600)
        ) {
            clickedView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            fragment.showHideHistory(false)
        }
    }
}
