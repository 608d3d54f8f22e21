/*
 * Binds one withdrawal type row: the name and icon fall back to empty strings when null, and the
 * balance text is used exactly as showBalance gives it. Tapping the row passes the bound bean to
 * the optional callback, and with no callback set the tap does nothing.
 */
package com.alnonia.module_member.item.withdraw2024

import com.cv.impl.ext.loadImgSquare
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.net.withdraw.WithDrawType2024Bean
import com.alnonia.module_member.databinding.ItemWithdraw2024Binding

/**
 * DESC: 提现 Item 类型
 */
class WithdrawType2024Item(private val onClickItem: ((WithDrawType2024Bean) -> Unit)? = null) :
    BaseBindItemView<WithDrawType2024Bean, ItemWithdraw2024Binding>() {
    override fun fillData(
        item: WithDrawType2024Bean,
        holder: BaseViewHolder<ItemWithdraw2024Binding>,
    ) {
        val vb = holder.viewBinding
        vb.tvName.text = item.name ?: ""
        vb.ivIcon.loadImgSquare(item.icon ?: "")
        vb.tvBalance.text = item.showBalance

        vb.root.setOnClickListener {
            onClickItem?.invoke(item)
        }
    }


}
