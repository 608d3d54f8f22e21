/*
 * Switches a CPVNFragment to its chat tab on a tap. It selects only the chat label, shows the
 * center tab background, passes tab 2 to selTabCheckView and shows the chat fragment in
 * containerChat.
 */
package com.alnonia.module_member.buycp

import android.view.View
import androidx.fragment.app.FragmentContainerView
import com.cv.impl.R

class CPVNChatTabClickListener(private val clickedView: View, private val fragment: CPVNFragment) :
    View.OnClickListener {




    override fun onClick(view: View) {
        val tag = clickedView.getTag(R.id.id_tag_click)
        // Ignore clicks that come within 600 ms of the last accepted one
        if (tag == null || System.currentTimeMillis()
                .minus(tag.toString().toLong()) > 600
        ) {
            // Stores the accepted time on clickedView. With a last stamp of 1000, a tap at 1500 is
            // dropped (gap 500) and one at 1700 passes (gap 700).
            clickedView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            fragment.viewBinding.tvTypeBet.isSelected = false
            fragment.viewBinding.tvTypeChat.isSelected = true
            fragment.viewBinding.tvTypeToday.isSelected = false
            fragment.viewBinding.ivTabBg.setImageResource(com.alnonia.module_common.R.drawable.icon_cp_tab_center)
            fragment.selTabCheckView(2)
            val containerChat: FragmentContainerView = fragment.viewBinding.containerChat
            fragment.showChatFragment(containerChat)
        }
    }

}
