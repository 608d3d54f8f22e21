/*
 * Builds each VIP card of a banner from a VipWelfareBean; the adapter starts with null data.
 */
package com.alnonia.module_member.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.alnonia.module_member.R
import com.alnonia.module_member.bean.net.VipWelfareBean
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.youth.banner.adapter.BannerAdapter
import rdc.live.common.ext.formatMoney

/** The VIP level cards of the banner: the level and its upgrade bonus. */
class VipCardAdapter : BannerAdapter<VipWelfareBean, BaseViewHolder>(null) {

    /**
     * The card is inflated without being attached to the parent, as a RecyclerView holder view
     * must be.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int) =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vip_card, parent, false))

    override fun onBindView(holder: BaseViewHolder, data: VipWelfareBean, position: Int, size: Int) {
        // For example, vipLevel 3 shows VIP3, and a null upgradeBouns shows "-" after the bonus
        // label instead of a formatted amount.
        holder.setText(R.id.levelView, "VIP${data.vipLevel}")
            .setText(R.id.bonusView, "晋级礼金 ${data.upgradeBouns?.let { formatMoney(it, false) } ?: "-"}")
    }
}
