/*
 * Selects the chat tab. Only the chat label stays selected, the tab background changes to its
 * centre drawable and the tab switch gets index 2. The fragment then shows the chat fragment in
 * the chat container.
 */
package com.alnonia.module_member.buycp

import android.view.View
import com.cv.impl.R

// 聊天
class LazyInitChildClick6(
    private val clickedView: View,
    private val fragment: CPBaseFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (clickedView.getTag(R.id.id_tag_click) == null || (System.currentTimeMillis() - clickedView.getTag(
                R.id.id_tag_click
            ).toString().toLong()) > 600
        ) {
            clickedView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            fragment.viewBinding.tvTypeBet.isSelected = false
            fragment.viewBinding.tvTypeChat.isSelected = true
            fragment.viewBinding.tvTypeToday.isSelected = false
            fragment.viewBinding.ivTabBg.setImageResource(lib0.color.R.drawable.icon_cp_tab_center)
            fragment.selTabCheckView(2)
            // Runs on every accepted click, after the tab state has been set.
            fragment.showChatFragment(fragment.viewBinding.containerChat)
        }
    }
}
