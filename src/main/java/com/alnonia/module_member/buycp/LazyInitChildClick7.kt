/*
 * Selects the today-orders tab. Only the today label stays selected, the background takes the
 * right-hand drawable and the tab switch gets index 3. The fragment then shows today's orders.
 */
package com.alnonia.module_member.buycp

import android.view.View
import com.cv.impl.R

// 今日注单
class LazyInitChildClick7(
    private val clickedView: View,
    private val fragment: CPBaseFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Uses the same 600 ms debounce as the other tab handlers, kept separately for each view
        // through its click tag.
        if (clickedView.getTag(R.id.id_tag_click) == null || (System.currentTimeMillis() - clickedView.getTag(
                R.id.id_tag_click
            ).toString().toLong()) > 600
        ) {
            clickedView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            fragment.viewBinding.tvTypeBet.isSelected = false
            fragment.viewBinding.tvTypeChat.isSelected = false
            fragment.viewBinding.tvTypeToday.isSelected = true
            fragment.viewBinding.ivTabBg.setImageResource(lib0.color.R.drawable.icon_cp_tab_right)
            fragment.selTabCheckView(3)
            fragment.showTodayOrder()
        }
    }
}
