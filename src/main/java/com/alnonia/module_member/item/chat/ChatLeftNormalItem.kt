/*
 * Binds one incoming chat message from an ObChatBean to the left-side row, filling the avatar,
 * user name, VIP level and message text. The message text is chosen by whether the message replies
 * to someone, then by whether plain content exists. Taps on the avatar and long presses on the
 * text are passed to the optional callbacks given in the constructor.
 */
package com.alnonia.module_member.item.chat

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.View

import com.cv.impl.ext.loadHead
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemChatLeftNormalBinding
import com.alnonia.module_member.utils.SpanUtils

import lib0.color.R

import rdc.live.coremodel.datamodel.http.chat.ObChatBean

/**
 * Both callbacks are optional; if one is null, its gesture does nothing.
 */
class ChatLeftNormalItem(
    val clickHeader: ((ObChatBean) -> Unit)? = null,
    private val onLongClickMsg: ((ObChatBean, View, String) -> Unit)? = null
) :
    BaseBindItemView<ObChatBean, ItemChatLeftNormalBinding>() {
    @SuppressLint("SetTextI18n")
    override fun fillData(
        item: ObChatBean,
        holder: BaseViewHolder<ItemChatLeftNormalBinding>
    ) {
        holder.viewBinding.apply {
            ivHead.loadHead(item.avatar)
            tvUserName.text = item.msgUserName + " :"
            myVipView.setLevel(item.vipLevel.toString())
            myVipView.setBackgroundResource(R.drawable.shape_user_vip_level_bg)

            // A non-blank reply user name chooses the reply layout, which comes before the content
            // checks.
            var replayMsgUserName: String = item.replayInfo?.msgUserName ?: ""
            if (replayMsgUserName.isNotBlank()) {
                // For reply name "Ann" and content " hi ", the text becomes "@Ann hi", with only
                // "@Ann" in red.
                tvMsg.text =
                    SpannableStringBuilder().append(
                        SpanUtils.getSpanSimple(
                            "@${replayMsgUserName}",
                            Color.parseColor("#C62430"),
                            false
                        )
                    ).append(" ").append(item.content?.trim() ?: "")
            } else if (item.content.isNullOrEmpty()) {
                // Empty or null content falls back to contentToHtml, which is trimmed and set as a
                // plain string.
                tvMsg.text = item.contentToHtml?.trim() ?: ""
            } else {
                tvMsg.text = item.content?.trim() ?: ""
            }


            ivHead.setOnClickListener {
                // Ignore repeated clicks within 600 ms
                val inTime = it.getTag(com.cv.impl.R.id.id_tag_click)
                // The tag holds the time of the last accepted tap: if it is 1000, a tap at 1500
                // fails 1000 < 900 and is dropped, while a tap at 1700 passes 1000 < 1100.
                if (inTime == null || inTime.toString().toLong() < System.currentTimeMillis() - 600L) {
                    ivHead.setTag(
                        com.cv.impl.R.id.id_tag_click,
                        System.currentTimeMillis()
                    )
                    clickHeader?.invoke(item)
                }
            }
            tvMsg.setOnLongClickListener {
                onLongClickMsg?.invoke(item, tvMsg, tvMsg.text.toString())
                // Returns true even when onLongClickMsg is null, so the long press is always
                // consumed.
                return@setOnLongClickListener true
            }

        }
    }
}
