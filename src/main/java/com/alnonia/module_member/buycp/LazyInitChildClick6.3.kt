/*
 * Click listener that selects the chat tab, clears the bet and today tabs, sets the center tab
 * background, asks the fragment to select tab 2 and then shows the chat fragment in its container.
 */
package com.alnonia.module_member.buycp

import android.view.View
import com.cv.impl.R

class LazyInitChildClick6(
    private val thisClick: View, private val fragment: CPPK10Fragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        thisClick.getTag(R.id.id_tag_click).apply {
            // A click is accepted only when no time is tagged yet or the tagged time is over 600
            // ms old.
            if (this == null || System.currentTimeMillis() - toString().toLong() > 600) {
                thisClick.setTag(R.id.id_tag_click, System.currentTimeMillis())
                fragment.viewBinding.also {
                    it.tvTypeBet.isSelected = false
                    it.tvTypeChat.isSelected = true
                    it.tvTypeToday.isSelected = false
                    it.ivTabBg.setImageResource(lib0.color.R.drawable.icon_cp_tab_center)
                }
                fragment.selTabCheckView(2)
                with(fragment) {
                    viewBinding.containerChat.showChatFragment()
                }
            }
        }
    }
}
