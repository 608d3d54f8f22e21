/*
 * Handles taps that switch the CPK3Fragment to its today tab, using the same tag-based debounce as
 * the chat handler.
 */
package com.alnonia.module_member.buycp

import android.view.View
import com.cv.impl.R

class LazyInitChildClick7(
    private val clickedView: View,
    private val fragment: CPK3Fragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Ignore clicks arriving within 600 ms of the previous accepted one
        if (clickedView.getTag(R.id.id_tag_click) == null ||
            System.currentTimeMillis() - clickedView.getTag(R.id.id_tag_click)
                .toString().toLong() > 600
        ) {
            clickedView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            fragment.viewBinding.run {
                tvTypeBet.isSelected = false
                tvTypeChat.isSelected = false
                // Only the today label is selected and the other two are cleared; the right-side
                // background and index 3 are set along with it.
                tvTypeToday.isSelected = true
                ivTabBg.setImageResource(lib0.color.R.drawable.icon_cp_tab_right)
                fragment.selTabCheckView(3)
                fragment.showTodayOrder()
            }
        }
    }
}
