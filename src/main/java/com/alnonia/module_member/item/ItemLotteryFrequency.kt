/*
 * Fills the shared rule row from a GameRuleParentBean.Child, putting the lottery's name in tvName
 * and its draw frequency text in tvContent. ItemLotteryExplain fills these same two fields with a
 * play and its rule.
 */
package com.alnonia.module_member.item

import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.net.GameRuleParentBean
import com.alnonia.module_member.databinding.ItemLotteryRuleRowBinding

/** A lottery of the series and how often it draws. */
class ItemLotteryFrequency : BaseBindItemView<GameRuleParentBean.Child, ItemLotteryRuleRowBinding>() {
    override fun fillData(data: GameRuleParentBean.Child, holder: BaseViewHolder<ItemLotteryRuleRowBinding>) {
        holder.viewBinding.tvName.text = data.lotteryName
        holder.viewBinding.tvContent.text = data.frequency
    }
}
