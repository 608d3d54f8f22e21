/*
 * Binds an ObDetailTabBean to a tab label, showing its name and selected state, with an optional
 * minimum width.
 */
package com.alnonia.module_member.item.hotob

import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.net.ob.ObDetailTabBean
import com.alnonia.module_member.databinding.ItemTabObDataBinding

class HotObDetailTabItem(private val minW: Int = 0)
    : BaseBindItemView<ObDetailTabBean, ItemTabObDataBinding>() {

    override fun fillData(item: ObDetailTabBean, holder: BaseViewHolder<ItemTabObDataBinding>) {
        holder.viewBinding.apply {
            // A zero or negative minW leaves the layout's own minimum width untouched.
            if (minW > 0) {
                tvName.setMinWidth(minW)
            }
            tvName.isSelected = item.isSel
            tvName.text = item.name
        }
    }
}
