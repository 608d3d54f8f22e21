/*
 * Draws one chip of a six-entry filter row. The Boolean item only marks the chip as selected. The
 * label is chosen by the holder's adapter position. A click reports that position as an Int to
 * onClickItem.
 */
package com.alnonia.module_member.item

import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemCpLottoRightFilterBinding
import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectAlpha

/*
* 乐透号码大小单双过滤器
* */
class CpRightListChildLottoFilterItem(
    private val onClickItem: ((Int) -> Unit)? = null
) : BaseBindItemView<Boolean, ItemCpLottoRightFilterBinding>() {
    override fun fillData(item: Boolean, holder: BaseViewHolder<ItemCpLottoRightFilterBinding>) {
        holder.viewBinding.run {
            // The label depends on position, not on the data, so the list must hold these six
            // entries in this order; position 6 or beyond gets an empty label.
            tvName.text=when(holder.layoutPosition){
                0 ->xmlToString(R.string.全)
                1 ->xmlToString(rdc.live.xpj8160.R.string.大)
                2 ->xmlToString(rdc.live.xpj8160.R.string.小)
                3 ->xmlToString(rdc.live.xpj8160.R.string.单)
                4 ->xmlToString(rdc.live.xpj8160.R.string.双)
                5 ->xmlToString(R.string.清)
                else ->""
            }
            tvName.isSelected=item
            // Selected chips get the gradient background, all others the flat one.
            tvName.setBackgroundResource(if(item) R.drawable.shape_r4_filter_sel_gradient
                else lib5.player.R.drawable.shape_r4_f7f7f7)
            tvName.pressEffectAlpha(0.9f)
            // layoutPosition is read when the tap happens, not at bind time.
            tvName.click { onClickItem?.invoke(holder.layoutPosition) }
        }
    }
}
