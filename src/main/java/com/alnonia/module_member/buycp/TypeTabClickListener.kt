/*
 * Click listener that switches to the bet tab. It marks the bet label selected, clears the chat
 * and today labels, sets the left tab background image and calls selTabCheckView(1).
 */
package com.alnonia.module_member.buycp

import android.view.View
import com.cv.impl.R
import lib0.color.R as ColorR

/**
 * [tab切换]切换到下注tab
 */
internal class TypeTabClickListener(
    private val clickedView: View,
    private val fragment: CPVNFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val lastTime = clickedView.getTag(R.id.id_tag_click)
        // Clicks within 600 ms of the last accepted one are dropped, and only accepted clicks
        // refresh the stored time.
        if (lastTime == null || (System.currentTimeMillis() - lastTime.toString()
                .toLong() > 600)
        ) {
            clickedView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            fragment.viewBinding.tvTypeBet.isSelected = true
            fragment.viewBinding.tvTypeChat.isSelected = false
            fragment.viewBinding.tvTypeToday.isSelected = false
            fragment.viewBinding.ivTabBg.setImageResource(ColorR.drawable.icon_cp_tab_left)
            fragment.selTabCheckView(1)
        }
    }
}
