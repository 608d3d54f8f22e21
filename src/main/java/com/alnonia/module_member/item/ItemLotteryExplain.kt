/*
 * Fills a rule row with a play's name and its explanation text. The same row layout also serves
 * ItemLotteryFrequency, which puts a lottery's name and its draw frequency in the same two fields.
 */
package com.alnonia.module_member.item

import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.net.GameRuleParentBean
import com.alnonia.module_member.databinding.ItemLotteryRuleRowBinding

/** A play of the series and its rule. */
class ItemLotteryExplain : BaseBindItemView<GameRuleParentBean.Play, ItemLotteryRuleRowBinding>() {
    override fun fillData(data: GameRuleParentBean.Play, holder: BaseViewHolder<ItemLotteryRuleRowBinding>) {
        holder.viewBinding.tvName.text = data.playName
        holder.viewBinding.tvContent.text = data.explain
    }
}
