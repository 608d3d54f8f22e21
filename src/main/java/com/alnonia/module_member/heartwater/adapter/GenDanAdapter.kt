/*
 * Fills the shared plan row from one plan and reports follow and tip taps to the page, the follow
 * tap with the row's position. The constructor's type decides for the whole list whether the
 * follow button shows.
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
import rdc.live.lottery.entity.ZhuangjiaGendanBean

/**
 * An expert's plan: lottery, issues, content. A plan on sale ([type] 1) offers to follow it (once followed,
 * documentary 2, it says so); an ended one (type 2) only the tip.
 */
class GenDanAdapter(
    private val type: Int, private val onFollow: (ZhuangjiaGendanBean, Int) -> Unit,
    private val onReward: (ZhuangjiaGendanBean) -> Unit
) : BaseBindItemView<ZhuangjiaGendanBean, ItemGendanPlanBinding>() {
    override fun fillData(data: ZhuangjiaGendanBean, holder: BaseViewHolder<ItemGendanPlanBinding>) {
        holder.viewBinding.run {
            // Plan rows show no avatar in this shared layout.
            ivHead.gone()
            tvName.text = data.expertName
            // Null lottery or issue fields become empty text, so a missing endIssue still lets the
            // other two values fill s_issues.
            tvTitle.text = root.context.getString(R.string.s_issues, data.lotteryName.orEmpty(), data.startIssue.orEmpty(), data.endIssue.orEmpty())
            tvContent.text = data.betsContent
            tvInfo.text = data.betsUnitAmount
            if (type == 1) tvAction.visible() else tvAction.gone()
            tvAction.setText(if (data.documentary == 2) R.string.已跟单 else R.string.跟单)
            // A plan already followed keeps its label but the tap does nothing, so the callback
            // only ever sees plans not yet followed.
            tvAction.click { if (data.documentary != 2) onFollow(data, holder.bindingAdapterPosition) }
            tvReward.click { onReward(data) }
        }
    }
}
