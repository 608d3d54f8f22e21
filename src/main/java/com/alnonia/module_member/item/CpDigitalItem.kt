/*
 * Binds one selectable option cell that shows attrName and odds. The isSel state is mirrored onto
 * the background and both texts. attrStatus decides whether the cell is active, with isPan4
 * picking the active background, or drawn as disabled with a tap handler that does nothing.
 */
package com.alnonia.module_member.item

import android.graphics.Typeface
import com.blankj.utilcode.util.ColorUtils
import com.cv.impl.R
import com.cv.impl.bean.FullDataAttribute
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemCpDigitalOddsBinding
import rdc.live.common.ext.click2

class CpDigitalItem(
    private val isPan4 : Boolean = false,
    private val onClickItem: ((FullDataAttribute, Boolean) -> Unit)? = null
) : BaseBindItemView<FullDataAttribute, ItemCpDigitalOddsBinding>() {
    override fun fillData(
        item: FullDataAttribute,
        holder: BaseViewHolder<ItemCpDigitalOddsBinding>
    ) {
        holder.viewBinding.apply {
            tvName.text = item.attrName
            tvOdds.text = item.odds
            // The selected flag is set on all three views, so state-based resources such as the
            // selectors below can reflect the choice.
            vBg.isSelected = item.isSel
            tvName.isSelected = item.isSel
            tvOdds.isSelected = item.isSel
            tvName.typeface = Typeface.defaultFromStyle(if (item.isSel) Typeface.BOLD else Typeface.NORMAL)
            if (item.attrStatus == 1) {
                vBg.setBackgroundResource(if (isPan4) R.drawable.selector_cp_span4_option_bg else R.drawable.selector_cp_span2_option_bg_w)
                tvName.setTextColor(root.context.getColorStateList(lib3.common.R.color.selector_333_white))
                root.click2(150L) {
                    // The callback gets the requested new state, the inverse of isSel, for example
                    // false when the item is now selected. The bean itself is not changed here.
                    onClickItem?.invoke(item, !item.isSel)
                }
            } else {
                vBg.setBackgroundResource(R.drawable.shape_r10_disable)
                tvName.setTextColor(ColorUtils.getColor(lib0.color.R.color.cp_disable_txt))
                // An empty block is passed here, so taps on a disabled cell never call
                // onClickItem.
                root.click2(150L) {
                }
            }
        }
    }
}
