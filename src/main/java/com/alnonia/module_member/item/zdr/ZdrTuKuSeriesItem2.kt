/*
 * Binds one category cell of the picture-library grid from a ZdrTuKuSeriesBean: the cover URL goes
 * through loadImgSquare and the category name goes into the name text, both on every bind.
 */
package com.alnonia.module_member.item.zdr

import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.net.zdr.ZdrTuKuSeriesBean
import com.alnonia.module_member.databinding.ItemZdrTukuSeries2Binding
import com.cv.impl.ext.loadImgSquare

/** A picture-library category in the grid: cover and name; a tap opens its pictures. */
class ZdrTuKuSeriesItem2 : BaseBindItemView<ZdrTuKuSeriesBean, ItemZdrTukuSeries2Binding>() {
    override fun fillData(data: ZdrTuKuSeriesBean, holder: BaseViewHolder<ItemZdrTukuSeries2Binding>) {
        holder.viewBinding.ivCover.loadImgSquare(data.cover)
        holder.viewBinding.tvName.text = data.categoryName
    }
}
