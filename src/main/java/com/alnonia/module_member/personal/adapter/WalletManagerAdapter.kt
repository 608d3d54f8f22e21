/*
 * Binds wallet rows, showing an icon, the bank name and the card number with an optional remark in
 * parentheses. When isClick is true, one row is kept marked as selected. The selection lives in
 * selectedPosition plus cached references to that row's root and label views. convert marks the
 * row at selectedPosition when it is bound, and setOnItemClick unmarks the cached views before
 * marking the clicked row. When isClick is false, the label is hidden and no selection styling is
 * applied.
 */
package com.alnonia.module_member.personal.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.R
import com.alnonia.module_member.databinding.ItemWalletManagerBinding

import rdc.live.common.ext.dp2px
import rdc.live.common.util.GlideUtils
import rdc.live.common.util.SpannUtils
import rdc.live.coremodel.datamodel.http.entities.member.NumberMoneyType

class WalletManagerAdapter(private val isClick: Boolean = false) : BaseQuickAdapter<NumberMoneyType, BaseDataBindingHolder<ItemWalletManagerBinding>>(
    R.layout.item_wallet_manager
) {

    private var itemRootView: View? = null
    private var itemChildView: TextView? = null // 当前选中项的选择标签
    /**
     * Starts at 0, so the first row shows as selected before any click.
     */
    private var selectedPosition = 0

    public override fun convert(holder: BaseDataBindingHolder<ItemWalletManagerBinding>, item: NumberMoneyType) {
        holder.dataBinding?.apply {
            //渲染图标
            GlideUtils.showImage(iconView, item.icon, 30.dp2px())
            nameView.text = item.bank
            addressView.text = item.cardNumber //钱包账户
            if (!item.remark.isNullOrEmpty()) {//有备注则追加显示
                SpannUtils.getBuilder(addressView).append(" (${item.remark})").build()
            }
            if (isClick) {
                // Both outcomes are assigned, so a recycled holder that once showed the selection
                // is reset to unselected.
                this.root.isSelected = holder.layoutPosition == selectedPosition
                this.selectedView.isSelected = holder.layoutPosition == selectedPosition
                // Binding the selected position points the stored selection at that row again.
                this.selectedView.text = if (holder.layoutPosition == selectedPosition) {
                    itemRootView = this.root
                    itemChildView = this.selectedView
                    com.cv.impl.R.string.当前选择.xmlToString()
                } else {
                    com.cv.impl.R.string.选择.xmlToString()
                }
            }

        }
    }

    public override fun onItemViewHolderCreated(viewHolder: BaseDataBindingHolder<ItemWalletManagerBinding>, viewType: Int) {
        super.onItemViewHolderCreated(viewHolder, viewType)
        viewHolder.dataBinding?.apply {
            // INVISIBLE rather than GONE keeps the label's space in the row layout.
            this.selectedView.visibility = if (!isClick) View.INVISIBLE else View.VISIBLE
        }
    }

    public override fun setOnItemClick(v: View, position: Int) {
        super.setOnItemClick(v, position)
        // The previous selection is unmarked through its cached views before the clicked row takes
        // over.
        itemRootView?.isSelected = false
        itemChildView?.isSelected = false
        itemChildView?.text = com.cv.impl.R.string.选择.xmlToString()
        v.isSelected = true
        itemRootView = v
        selectedPosition = position
        // v is treated as the row root. Its selectedView child is marked and becomes the new
        // cached label.
        val selectedView = v.findViewById<TextView>(R.id.selectedView)
        selectedView.isSelected = true
        selectedView.text = com.cv.impl.R.string.当前选择.xmlToString()
        itemChildView = selectedView
    }
}
