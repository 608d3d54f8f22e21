/*
 * Shows each amount string above a title chosen by the row's position.
 */
package com.alnonia.module_member.adapter

import com.alnonia.module_member.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** A chosen level's privileges: upgrade bonus, week red envelope, loan, month red envelope, more. */
class VipUpgradeInfoAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_vip_welfare) {

    private val titles = listOf("晋级礼金", "周红包", "借呗额度", "月红包", "更多特权")

    /**
     * Amounts must arrive in the order of titles; any row after the fifth gets an empty title.
     */
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.amountView, item)
            .setText(R.id.titleView, titles.getOrElse(holder.layoutPosition) { "" })
    }
}
