/*
 * Shows an icon resource id in a single image view and gives the row a press effect at alpha 0.9.
 */
package com.alnonia.module_member.item

import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemSimpleUtilsBinding
import rdc.live.common.ext.pressEffectAlpha

/**
 * 通用图标
 */
class SimpleUtilsItem : BaseBindItemView<Int, ItemSimpleUtilsBinding>() {
    override fun fillData(
        iconRes: Int, holder: BaseViewHolder<ItemSimpleUtilsBinding>
    ) {
        val viewBinding = holder.viewBinding

        // The bound item is the drawable resource id itself.
        viewBinding.ivCover.setImageResource(iconRes)
        viewBinding.root.pressEffectAlpha(0.9F)
    }
}
