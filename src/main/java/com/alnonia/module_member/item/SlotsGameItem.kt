/*
 * Binds one lottery entry into a slot-game row. The entry's status picks one of two states: a
 * maintenance overlay with a grayscale cover and no click, or a normal cover with press feedback
 * that passes the entry to the optional callback.
 */
package com.alnonia.module_member.item

import com.cv.impl.bean.FullDataLottery
import com.cv.impl.ext.loadImgHorizontalGrayscale
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemSlotsBinding
import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.pressEffectDisable
import rdc.live.common.ext.visibleGone

/**
 *玩法item
 * */
class SlotsGameItem(private val onClickItem: ((FullDataLottery) -> Unit)? = null) :
    BaseBindItemView<FullDataLottery, ItemSlotsBinding>() {
    override fun fillData(
        item: FullDataLottery,
        holder: BaseViewHolder<ItemSlotsBinding>
    ) {
        holder.viewBinding.apply {
            // Any status other than 1 counts as under maintenance, so status 0 or 2 both show
            // llWeiHu and gray the cover.
            val isWeihu = item.lotteryStatus != 1
            llWeiHu.visibleGone(isWeihu)
            ivCover.loadImgHorizontalGrayscale(item.icon, 1.0f, isGrayscale = isWeihu)
            tvName.text = item.lotteryName
            if (isWeihu) {
                root.pressEffectDisable()
                // The listener is cleared here because a recycled row may still hold the handler
                // set for an earlier, available entry.
                root.setOnClickListener(null)
            } else {
                root.pressEffectAlpha(0.9f)
                root.click {
                    onClickItem?.invoke(item)
                }
            }
        }
    }
}
