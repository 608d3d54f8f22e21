/*
 * Binds one followed plan into the shared plan row. Unlike the other plan lists, its follow button
 * is always live and the callback gets only the plan, no position.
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
import rdc.live.lottery.entity.MyGendanBean

/** A plan the member followed: expert, lottery, issues and content; tip the expert or follow the plan again. */
class MyGenDanAdapter(private val onReward: (MyGendanBean) -> Unit, private val onFollow: (MyGendanBean) -> Unit) :
    BaseBindItemView<MyGendanBean, ItemGendanPlanBinding>() {
    override fun fillData(data: MyGendanBean, holder: BaseViewHolder<ItemGendanPlanBinding>) {
        holder.viewBinding.run {
            ivHead.gone()
            tvName.text = data.expertName
            tvTitle.text = root.context.getString(R.string.s_issues, data.lotteryName.orEmpty(), data.startIssue.orEmpty(), data.endIssue.orEmpty())
            tvContent.text = data.betsContent
            // The info column shows the order number here instead of an amount.
            tvInfo.text = data.orderNo
            // The label is fixed and no followed state is read, so every tap reaches onFollow.
            tvAction.setText(R.string.跟单)
            tvReward.click { onReward(data) }
            tvAction.click { onFollow(data) }
        }
    }
}
