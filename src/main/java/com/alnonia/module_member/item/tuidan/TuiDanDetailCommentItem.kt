/*
 * Binds one comment row (avatar, nickname, text, relative time, reply tap) and, when it has
 * replies, a nested list of child comments. Each bind with replies builds a new MultiTypeAdapter
 * with two row types: child comment beans and a Boolean footer. The bean's 是否收起 and 是否有更多 flags
 * decide whether three or all replies show and what the footer carries. A footer tap either hands
 * off to loadMoreChild or rebuilds the nested list locally.
 */
package com.alnonia.module_member.item.tuidan

import android.annotation.SuppressLint
import com.cv.impl.ext.loadHead
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.net.tuidan.TuiDanDetailCommentBean
import com.alnonia.module_member.databinding.ItemTuidanDetailCommentBinding
import com.alnonia.module_member.utils.DateUtil
import rdc.live.common.ext.click
import rdc.live.common.ext.gone
import rdc.live.common.ext.visible

/**
 * loadMoreChild and onClickReply receive this parent bean; onClickReplyChild is passed on to every
 * child row.
 */
class TuiDanDetailCommentItem(
    val loadMoreChild: (
        (TuiDanDetailCommentBean) -> Unit
    )? = null,
    val onClickReply: (
        (TuiDanDetailCommentBean) -> Unit
    )? = null,
    private val onClickReplyChild: (
        (TuiDanDetailCommentBean) -> Unit
    )? = null,
) :
    BaseBindItemView<TuiDanDetailCommentBean, ItemTuidanDetailCommentBinding>() {

    @SuppressLint("NotifyDataSetChanged")
    override fun fillData(
        item: TuiDanDetailCommentBean, holder: BaseViewHolder<ItemTuidanDetailCommentBinding>
    ) {
        holder.viewBinding.apply {

            // 头像
            ivHead.loadHead(item.avatar)
            tvNickName.text = item.nickname
            tvComment.text = item.content
            tvTime.text = DateUtil.getDescriptionTimeFromTimestamp(item.createTime)

            // 回复
            tvReply.click {
                onClickReply?.invoke(item)
            }

            // Only the nested list is hidden here; its old adapter stays attached.
            if (item.reply.isEmpty()) {
                // 没有子评论
                recyclerview.gone()
            } else {

                recyclerview.visible()
                // A new adapter per bind, so the footer lambda captures this row's item and
                // adapter.
                val adapter = MultiTypeAdapter()
                adapter.register(
                    TuiDanDetailCommentBean::class.java, TuiDanDetailCommentChildItem(
                        onClickReplyChild
                    )
                )
                // 加载更多 （收起子评论）
                adapter.register(Boolean::class.javaObjectType,
                    TuiDanDetailCommentChildMoreItem(onClickExpand = {
                        if (item.是否有更多) {
                            // The footer's Boolean is ignored on this path; fetching is left to
                            // the caller.
                            loadMoreChild?.invoke(item)
                        } else {
                            // 本地收起或者展开子评论
                            val list = arrayListOf<Any>()
                            // true means expand: all replies plus a true footer.
                            if (it) {
                                // 展开
                                item.是否收起 = false
                                list.addAll(item.reply)
                                list.add(true)
                            } else {
                                // 收起
                                item.是否收起 = true
                                // Collapse keeps the first three, so 5 replies become 3 beans plus
                                // a false footer.
                                list.addAll(item.reply.take(3))
                                list.add(false)
                            }
                            // 是否收起 was set above, so a later rebind shows the same state.
                            adapter.items = list
                            adapter.notifyDataSetChanged()
                        }
                    }))

                // 有子评论的
                if (item.reply.size >= 3) {
                    // 大于等于3的情况
                    val list = arrayListOf<Any>()
                    // Collapsed always shows three replies and a false footer.
                    if (item.是否收起) {
                        list.addAll(item.reply.take(3)) // 取三个
                        list.add(false)
                    } else {
                        list.addAll(item.reply)
                        if (item.reply.size > 3) {
                            // With 5 replies and 是否有更多 true, the footer is false.
                            list.add(!item.是否有更多)
                        } else if (item.是否有更多) {
                            // With exactly 3 replies and 是否有更多 false, no footer is added.
                            list.add(false)
                        }
                    }
                    adapter.items = list
                } else {
                    // Fewer than three replies show with no footer.
                    adapter.items = item.reply
                }
                recyclerview.adapter = adapter
            }
        }
    }
}
