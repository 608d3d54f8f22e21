/*
 * Binds found users into rows with avatar, name and follow label. The follow button is registered
 * as a child view, so its tap reaches the page's child click listener rather than the row's.
 */
package com.alnonia.module_member.heartwater.adapter

import com.alnonia.module_member.R
import com.alnonia.module_member.personal.dto.UserInfoDTO
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cv.impl.ext.loadHead

/** Experts found by nickname: avatar, name and the follow button (a child click). */
class LotteryExpertAdapter : BaseQuickAdapter<UserInfoDTO, BaseViewHolder>(R.layout.item_lottery_expert) {

    init {
        addChildClickViewIds(R.id.tvFollow)
    }

    override fun convert(holder: BaseViewHolder, item: UserInfoDTO) {
        holder.getView<android.widget.ImageView>(R.id.ivHead).loadHead(item.avatar)
        holder.setText(R.id.tvName, item.nickname)
            .setText(R.id.tvFollow, if (item.hasFollowed) R.string.已关注 else R.string.关注)
    }
}
