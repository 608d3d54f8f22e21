/*
 * Binds one top menu tab: the item's isSel flag sets the selected state of both the name and the
 * background, and a tap on the row passes the item to onClickItem through click2 with 150L. The
 * selection is only read here, so changing it and rebinding is left to the handler.
 */
package com.alnonia.module_member.item

import com.cv.impl.bean.FullDataPlayClass
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemCpRightTopMenuBinding
import rdc.live.common.ext.click2

/**Tab
 * */
class CpRightTabItem(
    val onClickItem: ((FullDataPlayClass) -> Unit)? = null,
) : BaseBindItemView<FullDataPlayClass, ItemCpRightTopMenuBinding>() {

    override fun fillData(
        item: FullDataPlayClass,
        holder: BaseViewHolder<ItemCpRightTopMenuBinding>
    ) {
        holder.viewBinding.run {
            tvName.text = item.name
            tvName.isSelected = item.isSel
            vBg.isSelected = item.isSel
            root.click2(150L) {
                onClickItem?.invoke(item)
            }
        }
    }
}
