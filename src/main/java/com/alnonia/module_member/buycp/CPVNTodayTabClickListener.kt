/*
 * Switches a CPVNFragment to its today tab, mirroring the chat tab listener. It selects only the
 * today label, shows the right-hand background, passes tab 3 to selTabCheckView and shows today's
 * orders.
 */
package com.alnonia.module_member.buycp

import android.view.View
import com.cv.impl.R

class CPVNTodayTabClickListener(private val clickedView: View, private val fragment: CPVNFragment) :
    View.OnClickListener {




    override fun onClick(view: View) {
        val tag = clickedView.getTag(R.id.id_tag_click)
        // Ignore clicks that come within 600 ms of the last accepted one
        if (tag == null || System.currentTimeMillis()
                .minus(tag.toString().toLong()) > 600
        ) {
            // A gap of exactly 600 ms is still rejected, because the check is strictly greater
            // than 600.
            clickedView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            fragment.viewBinding.tvTypeBet.isSelected = false
            fragment.viewBinding.tvTypeChat.isSelected = false
            fragment.viewBinding.tvTypeToday.isSelected = true
            fragment.viewBinding.ivTabBg.setImageResource(com.alnonia.module_common.R.drawable.icon_cp_tab_right)
            fragment.selTabCheckView(3)
            fragment.showTodayOrder()
        }
    }

}
