/*
 * Binds a section heading in the year-series list: the string item itself is the heading, set
 * unchanged into the title text each time a row is bound or rebound.
 */
package com.alnonia.module_member.item.zdr

import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemZdrTukuYearSeriesTitleBinding

/** The letter heading the year's picture series whose names start with it. */
class ZdrItemTuKuYearSeriesTitle : BaseBindItemView<String, ItemZdrTukuYearSeriesTitleBinding>() {
    override fun fillData(data: String, holder: BaseViewHolder<ItemZdrTukuYearSeriesTitleBinding>) {
        holder.viewBinding.tvTitle.text = data
    }
}
