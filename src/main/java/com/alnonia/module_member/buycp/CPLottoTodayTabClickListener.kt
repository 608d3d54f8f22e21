/*
 * After a 600 ms debounce, selects the today tab, shows the right-side tab background, marks tab 3
 * and shows today's orders.
 */
package com.alnonia.module_member.buycp

import android.view.View
import com.cv.impl.R

class CPLottoTodayTabClickListener(
    private val clickedView: View,
    private val fragment: CPLottoFragment
) : View.OnClickListener {

    /**
     * 防止重复点击
     */
    override fun onClick(v: View) {

        val tag = clickedView.getTag(R.id.id_tag_click)
        if (tag != null) {
            val diff = System.currentTimeMillis() - tag.toString().toLong()
            if (diff <= 600) {
                return
            }
        }
        // The timestamp lives on the clicked view's tag and is parsed back to a Long on the next
        // click.
        clickedView.setTag(R.id.id_tag_click, System.currentTimeMillis())
        fragment.viewBinding.tvTypeBet.setSelected(false)
        fragment.viewBinding.tvTypeChat.setSelected(false)
        fragment.viewBinding.tvTypeToday.setSelected(true)
        fragment.viewBinding.ivTabBg.setImageResource(lib0.color.R.drawable.icon_cp_tab_right)
        fragment.selTabCheckView(3)
        fragment.showTodayOrder()
    }
}
