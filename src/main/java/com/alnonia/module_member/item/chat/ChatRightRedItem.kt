/*
 * Binds one red envelope chat message to its row, picking the title, icon, card background and
 * button text from three flags read from the item. Received wins over fully taken, which wins over
 * expired. A tap either asks a travel-mode user to log in or passes the item and a settled flag to
 * the optional callback.
 */
package com.alnonia.module_member.item.chat

import android.annotation.SuppressLint

import com.cv.impl.R
import com.cv.impl.ext.loadHead
import com.cv.impl.ext.xmlToString
import com.cv.impl.utils.UserManager
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemChatRightRedBinding
import com.alnonia.module_member.utils.MyDialogUtils

import rdc.live.common.ext.click
import rdc.live.coremodel.datamodel.http.chat.ObChatBean

class ChatRightRedItem(private val onClickRed: ((ObChatBean, Boolean) -> Unit)? = null) :
    BaseBindItemView<ObChatBean, ItemChatRightRedBinding>() {
    @SuppressLint("SetTextI18n")
    override fun fillData(item: ObChatBean, holder: BaseViewHolder<ItemChatRightRedBinding>) {
        holder.viewBinding.run {
            ivHead.loadHead(item.avatar)
            // Falls back from the message title to the extras title, then to a default string; a
            // blank non-null title gets past this and is caught by the blank branch below.
            var title = item.redTitle ?: item.extrasBean?.redTitle ?: R.string.恭喜发财大吉大利.xmlToString()
            val isReceiveOver = item.红包是否被领完()
            val isReceiveOverdue = item.红包是否过期()
            val isReceive = item.我是否领取()
            // The first true branch wins, so an envelope that is both received and expired shows
            // the received text.
            tvTitle.text = when {
                isReceive -> R.string.红包已领取.xmlToString()
                isReceiveOver -> R.string.红包已被领完.xmlToString()
                isReceiveOverdue -> R.string.红包已过期.xmlToString()
                title.isBlank() -> R.string.恭喜发财大吉大利.xmlToString()
                else -> title
            }

            ivRed.setImageResource(
                when {
                    // Received and fully taken share one icon; only expiry has its own.
                    isReceive || isReceiveOver -> com.alnonia.module_member.R.drawable.icon_sign_date_cen_has
                    isReceiveOverdue -> com.alnonia.module_member.R.drawable.icon_sign_date_cen_no_red_expired
                    else -> com.alnonia.module_member.R.drawable.icon_sign_date_cen_no_red
                }
            )


            clRed.setBackgroundResource(
                when {
                    // Any settled state dims the card to the light background, and the button text
                    // switches to viewing details.
                    isReceive || isReceiveOver || isReceiveOverdue -> com.alnonia.module_member.R.drawable.shape_r6_yellow_light
                    else -> com.alnonia.module_member.R.drawable.shape_r6_yellow
                }

            )
            tvReceive.text =
                if (isReceive || isReceiveOver || isReceiveOverdue) R.string.查看详情.xmlToString() else R.string.领取红包.xmlToString()

            clRed.click {
                //游览模式屏蔽
                if (UserManager.isTravelMode()){
                    MyDialogUtils.showNeedLoginByTravel()
                }else{
                    // The Boolean is true when any flag holds, so the callback can show details
                    // instead of claiming.
                    onClickRed?.invoke(item, isReceive || isReceiveOver || isReceiveOverdue)
                }
            }
        }
    }

}
