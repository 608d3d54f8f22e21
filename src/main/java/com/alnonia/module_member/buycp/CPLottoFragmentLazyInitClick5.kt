/*
 * Debounced click handler that marks the bet tab selected and the chat and today tabs unselected,
 * swaps the tab background and switches the fragment to tab 1.
 */
package com.alnonia.module_member.buycp

import android.view.View
import com.cv.impl.R

class CPLottoFragmentLazyInitClick5(private val thisClick: View, private val fragment: CPLottoFragment) :
    View.OnClickListener {
    override fun onClick(view: View) {
        val temp = thisClick.getTag(R.id.id_tag_click)
        if (temp != null && System.currentTimeMillis() - temp.toString().toLong() <= 600) {
            return
        }
        thisClick.setTag(R.id.id_tag_click, System.currentTimeMillis())
        // Exactly one of the three tab views ends up selected.
        fragment.viewBinding.tvTypeBet.isSelected = true
        fragment.viewBinding.tvTypeChat.isSelected = false
        fragment.viewBinding.tvTypeToday.isSelected = false
        fragment.viewBinding.ivTabBg.setImageResource(
            lib0.color.R.drawable.icon_cp_tab_left)
        fragment.selTabCheckView(1)
    }
}
