/*
 * Binds a withdrawal type into a list row that shows its name and passes a tap anywhere on the row
 * to the optional callback.
 */
package com.alnonia.module_member.item

import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemWithdrawTypeBinding
import rdc.live.common.ext.visibleGone
import rdc.live.coremodel.datamodel.http.entities.member.NumberMoneyType

class WithdrawTypeItem constructor(private val onClickItem:((NumberMoneyType)->Unit)?=null) : BaseBindItemView<NumberMoneyType, ItemWithdrawTypeBinding>(){
    override fun fillData(
        item: NumberMoneyType,
        holder: BaseViewHolder<ItemWithdrawTypeBinding>
    ) {
        holder.viewBinding.apply {
            // The top divider's visibility depends on whether this row sits at layoutPosition 0,
            // so only the first row differs from the rest.
            vLineTop.visibleGone(holder.layoutPosition!=0)
            tvNme.text=item.name
            root.setOnClickListener { onClickItem?.invoke(item) }
        }

    }
}
