/*
 * Shows a service entry's icon and name. onItemClick is passed to the base binder's constructor
 * rather than being set in fillData.
 */
package com.alnonia.module_member.item.service

import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.local.SimpleServiceBean
import com.alnonia.module_member.databinding.ItemSimpleServiceBinding
import com.cv.impl.ext.loadHead

/** A service row: the avatar (own service) or icon, and the name. */
class SimpleServiceItem(onItemClick: ((data: SimpleServiceBean) -> Unit)? = null) :
    BaseBindItemView<SimpleServiceBean, ItemSimpleServiceBinding>(onItemClick) {
    override fun fillData(data: SimpleServiceBean, holder: BaseViewHolder<ItemSimpleServiceBinding>) {
        holder.viewBinding.run {
            // A non-zero res wins and shows a local drawable; only when res is 0 is the picture
            // loaded from avatar.
            if (data.res != 0) ivIcon.setImageResource(data.res) else ivIcon.loadHead(data.avatar)
            tvName.text = data.name
        }
    }
}
