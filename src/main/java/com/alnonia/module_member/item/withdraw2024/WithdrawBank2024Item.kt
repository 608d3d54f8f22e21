/*
 * Binds one bank card entry into a list row, showing the bank name, icon and card number tail, and
 * marking the row selected from the item's isSel flag. The optional click callback receives the
 * bound item. Selection is not changed here, so the caller must update isSel and rebind the row to
 * move the mark.
 */
package com.alnonia.module_member.item.withdraw2024

import com.cv.impl.ext.loadImgSquare
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemWithdrawBank2024Binding

import rdc.live.common.ext.visibleGone
import rdc.live.common.ext.visibleInvisible
import rdc.live.coremodel.datamodel.http.entities.member.BankInfoData

/**
 * DESC: 银行卡 Item
 */
class WithdrawBank2024Item(private val onClickItem: ((BankInfoData) -> Unit)? = null) :
    BaseBindItemView<BankInfoData, ItemWithdrawBank2024Binding>() {
    override fun fillData(
        item: BankInfoData,
        holder: BaseViewHolder<ItemWithdrawBank2024Binding>,
    ) {
        val vb = holder.viewBinding
        vb.tvName.text = item.bank ?: ""
        vb.ivIcon.loadImgSquare(item.icon ?: "")
        // Only the last four characters are shown, so "6222001234" shows "1234". A number shorter
        // than four characters is shown whole, and a null number shows empty text.
        vb.tvNum.text = item.cardNumber?.takeLast(4) ?: ""

        vb.ivSel.visibleInvisible(item.isSel)
        vb.vSel.visibleGone(item.isSel)

        vb.root.setOnClickListener {
            onClickItem?.invoke(item)
        }
    }


}
