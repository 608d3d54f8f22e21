/*
 * Binds one year-series row of a multi-type list: the item view writes the bean's name into the
 * row's name text, and nothing else about the bean is shown.
 */
package com.alnonia.module_member.item.zdr

import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.net.zdr.ZdrYearSeriesBean
import com.alnonia.module_member.databinding.ItemZdrTukuYearSeriesBinding

/** A picture series of the year, by name; a tap opens its pictures. */
class ZdrItemTuKuYearSeries : BaseBindItemView<ZdrYearSeriesBean, ItemZdrTukuYearSeriesBinding>() {
    override fun fillData(data: ZdrYearSeriesBean, holder: BaseViewHolder<ItemZdrTukuYearSeriesBinding>) {
        holder.viewBinding.tvName.text = data.name
    }
}
