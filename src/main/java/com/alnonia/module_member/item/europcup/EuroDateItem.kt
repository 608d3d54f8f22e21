/*
 * Shows one day's label and marks it through the view's selected state, taken from isSel. Choosing
 * a different day shows only after the rows are rebound with updated flags.
 */
package com.alnonia.module_member.item.europcup

import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.net.european.EuroDateBean
import com.alnonia.module_member.databinding.ItemEuroDateBinding

/** One day of the Euro-cup date strip, marked while selected. */
class EuroDateItem : BaseBindItemView<EuroDateBean, ItemEuroDateBinding>() {
    override fun fillData(data: EuroDateBean, holder: BaseViewHolder<ItemEuroDateBinding>) {
        holder.viewBinding.tvDate.text = data.timeInfo
        holder.viewBinding.tvDate.isSelected = data.isSel
    }
}
