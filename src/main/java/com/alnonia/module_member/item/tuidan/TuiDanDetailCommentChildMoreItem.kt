/*
 * Draws the expand or collapse footer of a reply list. The bound item is just a Boolean saying
 * whether all replies are already shown, and no state is kept here.
 */
package com.alnonia.module_member.item.tuidan

import android.annotation.SuppressLint
import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemTuidanDetailCommentChildMoreBinding
import rdc.live.common.ext.click

class TuiDanDetailCommentChildMoreItem(private val onClickExpand: ((Boolean) -> Unit)? = null) :
    BaseBindItemView<Boolean, ItemTuidanDetailCommentChildMoreBinding>() {
    @SuppressLint("SetTextI18n")
    override fun fillData(是否已经展示全部: Boolean, holder: BaseViewHolder<ItemTuidanDetailCommentChildMoreBinding>) {
        // true shows the collapse text with the v2 icon, and false shows the expand text with the
        // other icon.
        if (是否已经展示全部) {
            holder.viewBinding.tvMore.text = xmlToString(R.string.收起)
            holder.viewBinding.ivMore.setImageResource(com.alnonia.module_member.R.drawable.icon_more_gray_v2)
        } else {
            holder.viewBinding.tvMore.text = xmlToString(R.string.展开)
            holder.viewBinding.ivMore.setImageResource(com.alnonia.module_member.R.drawable.icon_more_gray_v)
        }
        holder.viewBinding.root.click {
            // The callback gets the requested next state, so a footer bound with false reports
            // true. The label only changes when the owner rebinds the row with the new value.
            onClickExpand?.invoke(!是否已经展示全部)
        }
    }
}
