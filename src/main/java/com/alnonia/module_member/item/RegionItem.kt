/*
 * Binds one selectable region row. It shows a check mark when isSel is set, displays the code and
 * city, and reports taps to the caller.
 */
package com.alnonia.module_member.item

import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemCountrySelBinding
import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectBgColor
import rdc.live.common.ext.visibleGone
import rdc.live.coremodel.datamodel.http.entities.member.ReginData

class RegionItem(private val onClickItem: ((item: ReginData) -> Unit)? = null) :
    BaseBindItemView<ReginData, ItemCountrySelBinding>() {

    override fun fillData(item: ReginData, holder: BaseViewHolder<ItemCountrySelBinding>) {
        holder.viewBinding.apply {
            ivSel.visibleGone(item.isSel)
            tvCountry.text = item.code
            tvCountryName.text = item.city
            root.pressEffectBgColor()
            // The click does not change isSel, so the check mark changes only when the row is
            // bound again with new data.
            root.click {
                onClickItem?.invoke(item)
            }
        }
    }

}
