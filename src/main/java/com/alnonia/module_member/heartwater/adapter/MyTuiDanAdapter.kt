/*
 * Binds one plan the member pushed into the shared plan row. Only the tip tap is wired, and both
 * the follow button and the avatar are hidden.
 */
package com.alnonia.module_member.heartwater.adapter

import com.alnonia.module_member.R
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemGendanPlanBinding
import com.cv.impl.ext.loadHead
import rdc.live.common.ext.click
import rdc.live.common.ext.gone
import rdc.live.common.ext.visible
import rdc.live.lottery.entity.OrderItem

/** A plan the member pushed: lottery, content and its income; tip. */
class MyTuiDanAdapter(private val onReward: (OrderItem) -> Unit) : BaseBindItemView<OrderItem, ItemGendanPlanBinding>() {
    override fun fillData(data: OrderItem, holder: BaseViewHolder<ItemGendanPlanBinding>) {
        holder.viewBinding.run {
            ivHead.gone()
            tvAction.gone()
            tvName.text = data.expertName
            // Only the lottery name goes in the title; this row shows no issue range.
            tvTitle.text = data.lotteryName
            tvContent.text = data.betsContent
            // The income figure takes the info column that other plan lists use for amounts.
            tvInfo.text = data.income
            tvReward.click { onReward(data) }
        }
    }
}
