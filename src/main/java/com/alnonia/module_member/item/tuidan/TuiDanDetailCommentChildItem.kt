/*
 * Fills one reply row under a detail comment with the avatar, nickname, comment text, a relative
 * time and a reply button. The reply button passes the bound bean to the optional onClickReply
 * callback.
 */
package com.alnonia.module_member.item.tuidan

import android.graphics.Color
import android.text.SpannableStringBuilder
import com.cv.impl.R
import com.cv.impl.ext.loadHead
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.net.tuidan.TuiDanDetailCommentBean
import com.alnonia.module_member.databinding.ItemTuidanDetailCommentChildBinding
import com.alnonia.module_member.utils.DateUtil
import com.alnonia.module_member.utils.SpanUtils
import rdc.live.common.ext.click

class TuiDanDetailCommentChildItem(private val onClickReply: ((TuiDanDetailCommentBean) -> Unit)? = null) :
    BaseBindItemView<TuiDanDetailCommentBean, ItemTuidanDetailCommentChildBinding>() {
    override fun fillData(item: TuiDanDetailCommentBean, holder: BaseViewHolder<ItemTuidanDetailCommentChildBinding>) {
        holder.viewBinding.run {
            ivHead.loadHead(item.avatar)
            tvNickName.text = item.nickname
            // The "reply to" prefix is built only when both the target id and the target nickname
            // are non-blank. If, say, the nickname is set but the id is blank, only the plain
            // content is shown.
            if (item.targetMemberId.isNullOrBlank() || item.targetNickname.isNullOrBlank()) {
                tvComment.text = item.content
            } else {
                val ssb = SpannableStringBuilder()
                // The result is the 回复 string, then a grey "@nickname" span, then a full-width
                // colon, then the content.
                ssb.append(xmlToString(R.string.回复)).append(
                    SpanUtils.getSpanSimple(
                        "@" + item.targetNickname,
                        Color.parseColor("#999999")
                    )
                )
                    .append("：")
                    .append(item.content)
                tvComment.text = ssb
            }
            tvTime.text = DateUtil.getDescriptionTimeFromTimestamp(item.createTime)
            // With no callback, tapping reply has no effect.
            tvReply.click { onClickReply?.invoke(item) }
        }
    }
}
