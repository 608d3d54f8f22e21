/*
 * Binds one Int cell in a zodiac row's number list: to2Num formats the number as text, and
 * H6Utils.getBgResByNumber chooses its background from the same number.
 */
package com.alnonia.module_member.item

import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemCp6hRightChildZodiacNumBinding

import rdc.live.common.ext.to2Num
import rdc.live.common.util.cp.H6Utils

class CpRightListChild6HZodiacNumItem : BaseBindItemView<Int, ItemCp6hRightChildZodiacNumBinding>() {

    override fun fillData(
        item: Int,
        holder: BaseViewHolder<ItemCp6hRightChildZodiacNumBinding>
    ) {
        holder.viewBinding.apply {
            tvNum.text = item.to2Num()

            tvNum.setBackgroundResource(H6Utils.getBgResByNumber(item))
        }
    }

}
