/*
 * Binds one child reply row: avatar, nickname, elapsed time and a combined reply line. That line
 * joins a string-resource prefix, the parent nickname wrapped by genColoredString, and the
 * content, then passes the whole text through fromHtml. Tapping the reply view hands the item to
 * the constructor callback, which the parent adapter supplies.
 */
package com.alnonia.module_member.heartwater.adapter

import android.view.View
import androidx.constraintlayout.utils.widget.ImageFilterView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cv.impl.constant.AppBaseLiveData
import com.cv.impl.ext.loadHead
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.R
import com.alnonia.module_member.utils.fromHtml
import com.alnonia.module_member.utils.genColoredString
import rdc.live.common.ext.click
import rdc.live.lottery.entity.SharPostReplyChild
import rdc.live.lottery.utils.TimeUtil

class SharePostReplyChildAdapter(internal val onReplyChildClick: ((SharPostReplyChild) -> Unit)? = null) :
    BaseQuickAdapter<SharPostReplyChild, BaseViewHolder>(R.layout.item_share_post_comment_child) {
    override fun convert(holder: BaseViewHolder, item: SharPostReplyChild) {
        holder.getView<ImageFilterView>(R.id.civ_head).loadHead(item.replayMemberHeadUrl)//用户头像
        // For parentNickname "Ann" and content "hi", the text is the prefix, then a colored "@Ann:
        // ", then "hi".
        holder.setText(
            R.id.tvBeRepliedComment,
            fromHtml(
                xmlToString(com.cv.impl.R.string.回复) + genColoredString(
                    "@${item.parentNickname}: ",
                    rdc.live.xpj8160.R.color.color_999999
                ) + item.content
            )
        )// 回复内容
        holder.setText(R.id.tvName, item.replyNickname)//评论用户昵称
        // Elapsed time uses the same service-clock subtraction as the parent rows.
        holder.setText(
            R.id.tvTime,
            TimeUtil.format(AppBaseLiveData.serviceTime - item.createTime)
        )// 发表时间
        // When no callback was given, the tap does nothing.
        holder.getView<View>(R.id.tvReply).click {
            onReplyChildClick?.invoke(item)//回复
        }
    }
}
