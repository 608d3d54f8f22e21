/*
 * Shows a series name as a tab and sets the text view's selected state from isSel, so any
 * selected-state styling in the layout marks the chosen series. Whoever changes isSel must rebind
 * the rows.
 */
package com.alnonia.module_member.item

import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemLotterySeriesBinding
import com.cv.impl.bean.FullDataSeries

/** A lottery series tab of the rules page; the selected one is marked. */
class ItemLotterySeries : BaseBindItemView<FullDataSeries, ItemLotterySeriesBinding>() {
    override fun fillData(data: FullDataSeries, holder: BaseViewHolder<ItemLotterySeriesBinding>) {
        holder.viewBinding.tvName.text = data.seriesName
        holder.viewBinding.tvName.isSelected = data.isSel
    }
}
