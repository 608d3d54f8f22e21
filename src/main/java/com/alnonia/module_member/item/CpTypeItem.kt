/*
 * Binds one lottery type tile. A positive iconRes shows that local drawable; any other value loads
 * item.icon through loadImgHorizontalGrayscale instead. isSel sets the text color and the selected
 * state of the cover and the background, and a tap passes the item to onClickItem.
 */
package com.alnonia.module_member.item

import com.cv.impl.bean.FullDataLottery
import com.cv.impl.ext.clearLoad
import com.cv.impl.ext.loadImgHorizontalGrayscale
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemCpOpenTypeBinding
import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.pressEffectDisable
import rdc.live.common.ext.xmlToColor
import rdc.live.xpj8160.R

/**彩种
 * */
class CpTypeItem(
    val onClickItem: ((FullDataLottery) -> Unit)? = null,
) : BaseBindItemView<FullDataLottery, ItemCpOpenTypeBinding>() {
    override fun fillData(
        item: FullDataLottery,
        holder: BaseViewHolder<ItemCpOpenTypeBinding>
    ) {
        holder.viewBinding.run {
            // Both branches set the press effect and the image explicitly, because a recycled
            // holder may still carry the other branch's state.
            if (item.iconRes > 0) {
                ivCover.clearLoad()
                ivCover.setImageResource(item.iconRes)
                root.pressEffectDisable()
            } else {
                ivCover.loadImgHorizontalGrayscale(item.icon, 1.0f)
                root.pressEffectAlpha(0.9f)
            }
            // Selected tiles use white text and all others use color_333333, and this is redone on
            // every bind.
            tvName.setTextColor(xmlToColor(if (item.isSel) R.color.white else R.color.color_333333))
            ivCover.isSelected = item.isSel
            ivBg.isSelected = item.isSel
            tvName.text = item.lotteryName
            root.click {
                onClickItem?.invoke(item)
            }
        }
    }
}
