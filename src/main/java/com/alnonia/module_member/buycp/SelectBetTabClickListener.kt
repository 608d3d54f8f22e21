/*
 * Switches the fragment to the bet tab after a 600 ms debounce, updating the tab views and
 * background before calling selTabCheckView(1).
 */
package com.alnonia.module_member.buycp

import android.view.View
import com.cv.impl.R

class SelectBetTabClickListener(private val clickedView: View, private val fragment: CPK3Fragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val tag = clickedView.getTag(R.id.id_tag_click)
        if (tag != null) {
            val timeMillis = tag.toString().toLong()
            if (System.currentTimeMillis() - timeMillis <= 600L)
                return
        }
        clickedView.setTag(R.id.id_tag_click, System.currentTimeMillis())
        // All three tab views are set explicitly, so only the bet tab ends up selected whatever
        // the prior state.
        fragment.viewBinding.tvTypeBet.isSelected = true
        fragment.viewBinding.tvTypeChat.isSelected = false
        fragment.viewBinding.tvTypeToday.isSelected = false
        fragment.viewBinding.ivTabBg.setImageResource(lib0.color.R.drawable.icon_cp_tab_left)
        fragment.selTabCheckView(1)
    }
}
