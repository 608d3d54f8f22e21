/*
 * Switches to the chat tab: it marks only the chat label selected, shows the centre tab
 * background, calls selTabCheckView(2) and shows the chat fragment in its container.
 */
package com.alnonia.module_member.buycp

import android.view.View

import com.cv.impl.R

class ChatTabClickListener(
    private val target: View,
    private val fragment: CPSSCFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val idTag = R.id.id_tag_click
        val tag: Any? = this.target.getTag(idTag)
        val timeNow = System.currentTimeMillis()
        // Same 600 ms debounce as the other tabs: the timestamp is kept per target view under one
        // tag id, and a fast second tap skips the whole switch.
        if (tag == null || (timeNow - tag.toString().toLong()) > 600) {
            this.target.setTag(idTag, timeNow)
            fragment.viewBinding.tvTypeBet.isSelected = false
            fragment.viewBinding.tvTypeChat.isSelected = true
            fragment.viewBinding.tvTypeToday.isSelected = false
            fragment.viewBinding.ivTabBg.setImageResource(lib0.color.R.drawable.icon_cp_tab_center)
            fragment.selTabCheckView(2)
            fragment.run {
                // The container is read from the binding at click time, so it is the current view.
                val containerChat = fragment.viewBinding.containerChat
                fragment.showChatFragment(containerChat)
            }
        }
    }
}
