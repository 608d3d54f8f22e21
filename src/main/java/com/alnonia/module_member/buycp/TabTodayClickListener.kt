/*
 * Switches CP6HFragment to today's records tab after the shared time-tag check. It selects only
 * the today label, shows the right background, calls selTabCheckView with 3, then showTodayOrder.
 */
package com.alnonia.module_member.buycp

import android.view.View
import com.cv.impl.R

/**
 * //1、投注区；2、聊天区；3、今日记录
 */
class TabTodayClickListener(private val clickView: View, private val fragment: CP6HFragment) :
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
        fragment.viewBinding.tvTypeBet.isSelected = false
        fragment.viewBinding.tvTypeChat.isSelected = false
        fragment.viewBinding.tvTypeToday.isSelected = true
        fragment.viewBinding.ivTabBg.setImageResource(lib0.color.R.drawable.icon_cp_tab_right)
        fragment.selTabCheckView(3)
        // Runs after the tab state changes, so the record list loads once tab 3 is already marked.
        fragment.showTodayOrder()
    }

}
