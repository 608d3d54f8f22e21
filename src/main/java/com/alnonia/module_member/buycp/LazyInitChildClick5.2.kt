/*
 * Click listener that selects the bet tab, clears the chat and today tabs, sets the left tab
 * background and then asks the fragment to select tab 1.
 */
package com.alnonia.module_member.buycp

import android.view.View
import com.cv.impl.R

class LazyInitChildClick5(
    private val thisClick: View, private val fragment: CPPK10Fragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        thisClick.getTag(R.id.id_tag_click).apply {
            // A click is accepted only when no earlier time is tagged or the tagged time is over
            // 600 ms old.
            if (this == null || System.currentTimeMillis() - toString().toLong() > 600) {
                thisClick.setTag(R.id.id_tag_click, System.currentTimeMillis())
                fragment.viewBinding.also {
                    it.tvTypeBet.isSelected = true
                    it.tvTypeChat.isSelected = false
                    it.tvTypeToday.isSelected = false
                    it.ivTabBg.setImageResource(lib0.color.R.drawable.icon_cp_tab_left)
                }
                fragment.selTabCheckView(1)
            }
        }
    }
}
