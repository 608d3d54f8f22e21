/*
 * Binds one lottery entry as a game-category tab. It picks a local icon or a remote image, and
 * styles the text and cover from the entry's isSel flag. Every row stays clickable and hands its
 * entry to the optional callback, so the caller owns any change of selection.
 */
package com.alnonia.module_member.item

import com.cv.impl.bean.FullDataLottery
import com.cv.impl.ext.clearLoad
import com.cv.impl.ext.loadImgHorizontalGrayscale
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemGameTypeBinding
import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.xmlToColor
import rdc.live.xpj8160.R

/**
 * 游戏分类item
 * */
class SlotsTypeItem(private val onClickItem: ((FullDataLottery) -> Unit)? = null) :
    BaseBindItemView<FullDataLottery, ItemGameTypeBinding>() {
    override fun fillData(
        item: FullDataLottery,
        holder: BaseViewHolder<ItemGameTypeBinding>
    ) {
        holder.viewBinding.apply {
            // A positive iconRes takes precedence over the icon URL. The URL is loaded, never
            // grayed, only when iconRes is 0 or negative.
            if (item.iconRes > 0) {
                ivCover.clearLoad()
                ivCover.setImageResource(item.iconRes)
            } else {
                ivCover.loadImgHorizontalGrayscale(item.icon, 1.0f)
            }
            // Selection swaps the two colors: selected gives white text on a color_theme_302 cover
            // background, and unselected gives color_theme_302 text on white.
            tvName.setTextColor(if (item.isSel) R.color.white.xmlToColor() else lib0.color.R.color.color_theme_302.xmlToColor())
            ivCover.setBackgroundColor(if (item.isSel) lib0.color.R.color.color_theme_302.xmlToColor() else R.color.white.xmlToColor())
            // isSelected is set on both views, so any state-based drawables follow isSel too.
            ivCover.isSelected = item.isSel
            tvName.isSelected = item.isSel
            tvName.text = item.lotteryName
            root.pressEffectAlpha(0.9f)
            root.click {
                onClickItem?.invoke(item)
            }
        }
    }

}
