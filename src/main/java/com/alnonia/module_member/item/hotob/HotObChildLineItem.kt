/*
 * Binds a list item as a thin divider, coloring the root view and setting its height (defaults:
 * #F7F7F7, 1 dp).
 */
package com.alnonia.module_member.item.hotob

import android.graphics.Color
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemHotObChildLineBinding
import rdc.live.common.ext.dp2px

class HotObChildLineItem(private val color: Int = Color.parseColor("#F7F7F7"),
                         private val height: Int = dp2px(1))
    : BaseBindItemView<Int, ItemHotObChildLineBinding>() {

    override fun fillData(item: Int, holder: BaseViewHolder<ItemHotObChildLineBinding>) {
        holder.viewBinding.root.run {
            setBackgroundColor(color)
            // The safe call skips views without layout params, and the qualified this picks the
            // constructor height over the view's own.
            layoutParams?.height = this@HotObChildLineItem.height
        }
    }
}
