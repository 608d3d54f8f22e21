/*
 * Fills one row per VipWelfareBean; showType is fixed at construction and picks which amounts the
 * row shows.
 */
package com.alnonia.module_member.adapter

import com.alnonia.module_member.R
import com.alnonia.module_member.bean.net.VipWelfareBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import rdc.live.common.ext.visibleGone

/** The table of VIP levels: [showType] 1 what each may borrow, 2 its week and month red envelopes. */
class VipLevelRewardAdapter(private val showType: Int) :
    BaseQuickAdapter<VipWelfareBean, BaseViewHolder>(R.layout.item_vip_level_reward) {

    override fun convert(holder: BaseViewHolder, item: VipWelfareBean) {
        // A null amount shows as 0. With showType 1, amountView holds debitAmount; any other value
        // puts weekAwardAmount there and monthAwardAmount beside it.
        holder.setText(R.id.levelView, "VIP${item.vipLevel}")
            .setText(R.id.amountView, if (showType == 1) item.debitAmount ?: "0" else item.weekAwardAmount ?: "0")
            .setText(R.id.amountView2, item.monthAwardAmount ?: "0")
        // amountView2 is filled even when showType is 1, but visibleGone(showType != 1) keeps the
        // month column only in tables whose type is not 1.
        holder.getView<android.view.View>(R.id.amountView2).visibleGone(showType != 1)
    }
}
