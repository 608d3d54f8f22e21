/*
 * Binds one hot plan into the shared plan row and hands three kinds of tap back to the page: on
 * the name, on tip and on follow. The adapter holds no state, so a change shows only when the row
 * is bound again.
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
import rdc.live.lottery.entity.RemenGendanBean

/** A hot plan: expert (tap for the expert's page), lottery, issues, content; tip, follow (exist 2 = followed). */
class HotGenDanAdapter(
    private val onReward: (RemenGendanBean) -> Unit, private val onFollow: (RemenGendanBean, Int) -> Unit,
    private val onExpert: (RemenGendanBean) -> Unit
) : BaseBindItemView<RemenGendanBean, ItemGendanPlanBinding>() {
    override fun fillData(data: RemenGendanBean, holder: BaseViewHolder<ItemGendanPlanBinding>) {
        holder.viewBinding.run {
            ivHead.gone()
            tvName.text = data.expertName
            tvName.click { onExpert(data) }
            tvTitle.text = root.context.getString(R.string.s_issues, data.lotteryName.orEmpty(), data.startIssue.orEmpty(), data.endIssue.orEmpty())
            tvContent.text = data.betsContent
            tvInfo.text = data.unitAmount
            tvAction.setText(if (data.exist == 2) R.string.已跟单 else R.string.跟单)
            // Once exist is 2 the tap is ignored, so onFollow never gets an already followed plan;
            // the position lets the page update that one row.
            tvAction.click { if (data.exist != 2) onFollow(data, holder.bindingAdapterPosition) }
            tvReward.click { onReward(data) }
        }
    }
}
