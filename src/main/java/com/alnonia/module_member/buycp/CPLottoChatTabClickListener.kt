/*
 * Handles a click on the lotto fragment's chat tab: after a 600 ms debounce, it marks chat as the
 * selected tab and shows the chat fragment in its container.
 */
package com.alnonia.module_member.buycp

import android.view.View
import com.cv.impl.R

class CPLottoChatTabClickListener(
    private val clickedView: View,
    private val fragment: CPLottoFragment
) : View.OnClickListener {

    /**
     * 防止重复点击
     */
    override fun onClick(v: View) {

        val tag = clickedView.getTag(R.id.id_tag_click)
        if (tag != null) {
            val diff = System.currentTimeMillis() - tag.toString().toLong()
            // Clicks arriving 600 ms or less after the last accepted one are dropped; e.g. stored
            // 1000, now 1500 gives 500 and returns.
            if (diff <= 600) {
                return
            }
        }
        clickedView.setTag(R.id.id_tag_click, System.currentTimeMillis())
        fragment.viewBinding.tvTypeBet.setSelected(false)
        fragment.viewBinding.tvTypeChat.setSelected(true)
        fragment.viewBinding.tvTypeToday.setSelected(false)
        fragment.viewBinding.ivTabBg.setImageResource(lib0.color.R.drawable.icon_cp_tab_center)
        fragment.selTabCheckView(2)
        val containerFragment = fragment.viewBinding.containerChat
        fragment.showChatFragment(containerFragment)
    }
}
