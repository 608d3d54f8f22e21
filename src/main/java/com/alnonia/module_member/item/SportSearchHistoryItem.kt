/*
 * Binds a saved search to its chip by showing only the team name. No listener is set in fillData,
 * so any tap handling has to come from the base binder's onItemClick.
 */
package com.alnonia.module_member.item

import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemSportSearchHistoryBinding
import rdc.live.common.bean.SportSearchHistoryBean

/** A saved sport search as a chip; tapping it (onItemClick) searches it again. */
class SportSearchHistoryItem : BaseBindItemView<SportSearchHistoryBean, ItemSportSearchHistoryBinding>() {
    override fun fillData(data: SportSearchHistoryBean, holder: BaseViewHolder<ItemSportSearchHistoryBinding>) {
        holder.viewBinding.tvName.text = data.teamName
    }
}
