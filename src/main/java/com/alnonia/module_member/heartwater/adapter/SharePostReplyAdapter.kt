/*
 * Binds each top-level reply on a shared post to a row, and builds a nested list of that reply's
 * child replies inside the row. Every bind makes a new child adapter whose callbacks forward to
 * this adapter's constructor lambdas, passing the parent reply along with the child. The Boolean
 * given to the reply callbacks is false for a tap on a reply button and true for a long press on
 * the signed-in user's own child reply.
 */
package com.alnonia.module_member.heartwater.adapter

import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cv.impl.constant.AppBaseLiveData
import com.cv.impl.ext.loadHead
import com.cv.impl.utils.UserManager
import com.alnonia.module_member.R
import rdc.live.common.ext.click
import rdc.live.lottery.entity.SharPostReply
import rdc.live.lottery.entity.SharPostReplyChild
import rdc.live.lottery.utils.TimeUtil

class SharePostReplyAdapter(
    private val onItemReplyChildClick: ((SharPostReplyChild) -> Unit)? = null,
    internal val onReplyClick: ((SharPostReply, Boolean) -> Unit)? = null,
    private val onReplyChildClick: ((SharPostReply, SharPostReplyChild, Boolean) -> Unit)? = null,
) :
    BaseQuickAdapter<SharPostReply, BaseViewHolder>(R.layout.item_share_post_comment) {
    override fun convert(holder: BaseViewHolder, item: SharPostReply) {
        holder.getView<ImageFilterView>(R.id.civ_head).loadHead(item.replayMemberHeadUrl)//评论用户头像
        holder.setText(R.id.tvName, item.replyNickname)//评论用户昵称
        holder.setText(R.id.tvComment, item.content)//内容
        // The shown time is the gap between the service clock and the creation time; for example,
        // 10000 minus 4000 passes 6000 to TimeUtil.format.
        holder.setText(
            R.id.tvTime,
            TimeUtil.format(AppBaseLiveData.serviceTime - item.createTime)
        )//评论时间
        // A null child list becomes an empty one, so the child adapter always gets a list.
        val child = item.list ?: arrayListOf()//有子级的数据源
        holder.getView<View>(R.id.tvReply).click {
            onReplyClick?.invoke(item, false)//回复 父级
        }

        // A fresh child adapter per bind lets its listeners capture this row's item.
        val result = SharePostReplyChildAdapter {
            onReplyChildClick?.invoke(item, it, false)//回复 子级
        }
        val myMemId = UserManager.getMyLoginBean()?.memberId ?: ""
        // The long press is consumed only when the child reply's member id matches the signed-in
        // member id; otherwise it returns false.
        result.setOnItemLongClickListener { _, _, position ->
            if (TextUtils.equals(result.data[position].replyMemberId, myMemId)) {
                onReplyChildClick?.invoke(item, result.data[position], true)//长按自己的回复 子级
                return@setOnItemLongClickListener true
            }
            return@setOnItemLongClickListener false
        }
        result.setOnItemClickListener { adapter, view, position ->
            onItemReplyChildClick?.invoke(result.data[position])
        }
        // The data is set before the adapter is attached to the nested list.
        holder.getView<RecyclerView>(R.id.rvReplyChild).apply {
            result.setNewInstance(child)
            adapter = result
        }
    }
}
