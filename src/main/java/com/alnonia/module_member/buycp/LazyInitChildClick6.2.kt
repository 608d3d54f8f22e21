/*
 * Handles taps that switch the CPK3Fragment to its chat tab, and drops repeat taps using a
 * timestamp kept as a tag on the constructor's view rather than on the view argument.
 */
package com.alnonia.module_member.buycp

import android.view.View
import com.cv.impl.R

class LazyInitChildClick6(
    private val clickedView: View,
    private val fragment: CPK3Fragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Ignore clicks arriving within 600 ms of the previous accepted one
        if (clickedView.getTag(R.id.id_tag_click) == null ||
            System.currentTimeMillis() - clickedView.getTag(R.id.id_tag_click)
                .toString().toLong() > 600
        ) {
            // The time is stored before the tab work, so a tap 500 ms later computes 500, which is
            // not over 600, and is ignored.
            clickedView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            fragment.viewBinding.run {
                tvTypeBet.isSelected = false
                tvTypeChat.isSelected = true
                tvTypeToday.isSelected = false
                ivTabBg.setImageResource(lib0.color.R.drawable.icon_cp_tab_center)
                fragment.selTabCheckView(2)
                fragment.showChatFragment(containerChat)
            }
        }
    }
}
