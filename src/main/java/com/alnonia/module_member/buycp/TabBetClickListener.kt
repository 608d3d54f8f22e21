/*
 * Switches CP6HFragment to the betting tab after the shared time-tag check on the clicked view. It
 * changes the three label states and the tab background, then calls selTabCheckView with 1.
 */
package com.alnonia.module_member.buycp

import android.view.View
import com.cv.impl.R

/**
 * //1、投注区；2、聊天区；3、今日记录
 */
class TabBetClickListener(private val clickView: View, private val fragment: CP6HFragment) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // 600 毫秒内的重复点击忽略
        if (clickView.getTag(R.id.id_tag_click) != null) {
            val timeOld: Long = clickView.getTag(R.id.id_tag_click).toString().toLong()
            if ((System.currentTimeMillis() - timeOld) <= 600L) {
                return
            }
        }
        clickView.setTag(R.id.id_tag_click, System.currentTimeMillis())
        // Only the bet label is left selected; the chat and today listeners set the other two
        // patterns.
        fragment.viewBinding.tvTypeBet.isSelected = true
        fragment.viewBinding.tvTypeChat.isSelected = false
        fragment.viewBinding.tvTypeToday.isSelected = false
        // The left background image marks the first of the three tabs.
        fragment.viewBinding.ivTabBg.setImageResource(lib0.color.R.drawable.icon_cp_tab_left)

        // Tab 1 is the betting area, as numbered in the class comment.
        fragment.selTabCheckView(1)
    }

}
