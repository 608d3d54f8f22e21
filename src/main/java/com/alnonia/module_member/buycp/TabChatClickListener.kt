/*
 * Switches CP6HFragment to the chat tab after the shared time-tag check. It selects only the chat
 * label and sets the centre background, then calls selTabCheckView with 2. It is the only tab
 * listener that passes a container to the fragment.
 */
package com.alnonia.module_member.buycp

import android.view.View
import androidx.fragment.app.FragmentContainerView
import com.cv.impl.R

/**
 * //1、投注区；2、聊天区；3、今日记录
 */
class TabChatClickListener(private val clickView: View, private val fragment: CP6HFragment) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // 600 毫秒内的重复点击忽略
        if (clickView.getTag(R.id.id_tag_click) != null) {
            val timeOld: Long = clickView.getTag(R.id.id_tag_click).toString().toLong()
            if ((System.currentTimeMillis() - timeOld) <= 600L) {
                return
            }
        }
        // Set before the UI changes, so a second tap within 600 ms does nothing.
        clickView.setTag(R.id.id_tag_click, System.currentTimeMillis())
        fragment.viewBinding.tvTypeBet.isSelected = false
        fragment.viewBinding.tvTypeChat.isSelected = true
        fragment.viewBinding.tvTypeToday.isSelected = false
        fragment.viewBinding.ivTabBg.setImageResource(lib0.color.R.drawable.icon_cp_tab_center)
        fragment.selTabCheckView(2)
        // The chat view goes into this container, which is handed over after selTabCheckView(2).
        val container: FragmentContainerView = fragment.viewBinding.containerChat
        fragment.showChatFragment(container)
    }

}
