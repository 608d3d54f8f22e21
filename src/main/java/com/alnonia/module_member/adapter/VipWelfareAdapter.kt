/*
 * Each item is an amount, and its title comes from titles by layout position. Amounts must
 * therefore be submitted in that order, and any row after the fifth gets an empty title.
 */
package com.alnonia.module_member.adapter

import com.alnonia.module_member.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The welfare grid of a level: upgrade bonus, week and month red envelopes, loan, more; each amount over its name. */
class VipWelfareAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_vip_welfare) {

    private val titles = listOf("晋级礼金", "周红包", "月红包", "借呗额度", "更多特权")

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.amountView, item)
            .setText(R.id.titleView, titles.getOrElse(holder.layoutPosition) { "" })
    }
}
