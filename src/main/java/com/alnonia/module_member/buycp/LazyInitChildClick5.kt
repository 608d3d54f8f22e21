/*
 * Selects the bet tab. It marks the bet label selected and the chat and today labels unselected,
 * sets this tab's background drawable, and passes index 1 to the fragment's tab switch.
 */
package com.alnonia.module_member.buycp

import android.view.View
import com.cv.impl.R

// 投注
class LazyInitChildClick5(
    private val clickedView: View,
    private val fragment: CPBaseFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (clickedView.getTag(R.id.id_tag_click) == null || (System.currentTimeMillis() - clickedView.getTag(
                R.id.id_tag_click
            ).toString().toLong()) > 600
        ) {
            clickedView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            fragment.viewBinding.tvTypeBet.isSelected = true
            fragment.viewBinding.tvTypeChat.isSelected = false
            fragment.viewBinding.tvTypeToday.isSelected = false
            fragment.viewBinding.ivTabBg.setImageResource(lib0.color.R.drawable.icon_cp_tab_left)
            // Index 1 stands for this tab; the chat and today handlers pass 2 and 3.
            fragment.selTabCheckView(1)
        }
    }
}
