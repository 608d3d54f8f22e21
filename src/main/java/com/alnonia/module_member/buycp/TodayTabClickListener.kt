/*
 * On a debounced click, switches the fragment to its today tab: only the today label is left
 * selected, the tab background image changes, selTabCheckView gets 3, and today's orders are
 * shown.
 */
package com.alnonia.module_member.buycp

import android.view.View
import com.cv.impl.R

/**
 * 今日投注按鈕
 */
class TodayTabClickListener(
    private var clickedView: View,
    private var fragment: CPSSCFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val idTagClick: Int = R.id.id_tag_click
        // 防止重複點擊：距上次點擊超過 600 毫秒才處理
        if (clickedView.getTag(idTagClick) == null || System.currentTimeMillis() - clickedView.getTag(idTagClick).toString().toLong() > 600L) {
            // The time is stored as a Long and parsed back by the next click's check.
            clickedView.setTag(idTagClick, System.currentTimeMillis())

            fragment?.viewBinding?.apply {
                tvTypeBet.setSelected(false)
                tvTypeChat.setSelected(false)
                tvTypeToday.setSelected(true)
                ivTabBg.setImageResource(lib0.color.R.drawable.icon_cp_tab_right)
            }

            fragment?.selTabCheckView(3)

            fragment.showTodayOrder()
        }
    }

}
