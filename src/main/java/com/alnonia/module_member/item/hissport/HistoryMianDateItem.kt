/*
 * Shows the showTime text of a SportStatusDateBean as the period label of a bet history. The row
 * has no click handling of its own in fillData.
 */
package com.alnonia.module_member.item.hissport

import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.local.SportStatusDateBean
import com.alnonia.module_member.databinding.ItemHistoryDateBinding

/** The period a bet history shows. */
class HistoryMianDateItem : BaseBindItemView<SportStatusDateBean, ItemHistoryDateBinding>() {
    override fun fillData(data: SportStatusDateBean, holder: BaseViewHolder<ItemHistoryDateBinding>) {
        holder.viewBinding.tvDate.text = data.showTime
    }
}
