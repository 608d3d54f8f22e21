/*
 * Binds one game tile, showing its cover, its name and a maintenance overlay. Any lotteryStatus
 * other than 1 greys the cover, shows llWeiHu, removes the press effect and drops the click
 * listener. Active tiles get an alpha press effect and a debounced click that passes the bean to
 * onClickItem.
 */
package com.alnonia.module_member.item

import com.cv.impl.R
import com.cv.impl.bean.FullDataLottery
import com.cv.impl.ext.loadImgHorizontalGrayscale
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemPokerFishBinding
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.pressEffectDisable
import rdc.live.common.ext.visibleGone

class PokerFishItem(
    private val onClickItem: ((FullDataLottery) -> Unit)? = null
) : BaseBindItemView<FullDataLottery, ItemPokerFishBinding>() {

    override fun fillData(
        item: FullDataLottery,
        holder: BaseViewHolder<ItemPokerFishBinding>
    ) {
        val viewBinding = holder.viewBinding
        // Any status other than 1 means the game is under maintenance
        val weiHu = item.lotteryStatus != 1
        viewBinding.llWeiHu.visibleGone(weiHu)
        viewBinding.ivCover.run {
            // The same weiHu flag drives the greyscale cover and the overlay, so both always
            // agree.
            loadImgHorizontalGrayscale(item.icon, 1f, mGrayscale = weiHu)
        }
        viewBinding.tvName.text = item.lotteryName
        // The listener and the press effect are cleared here because a recycled view may still
        // hold them from an active game it showed earlier.
        if (weiHu) {
            viewBinding.root.pressEffectDisable()
            viewBinding.root.setOnClickListener(null)
        } else {
            viewBinding.root.pressEffectAlpha(0.9f)
            viewBinding.root.run {
                setOnClickListener {
                    // Ignores clicks within 600 ms of the previous one
                    if (getTag(R.id.id_tag_click) == null || System.currentTimeMillis() - getTag(R.id.id_tag_click)
                            .toString().toLong() > 600
                    ) {
                        // The timestamp lives on the root view's tag, so each tile debounces its
                        // own clicks.
                        setTag(R.id.id_tag_click, System.currentTimeMillis())
                        onClickItem?.invoke(item)
                    }
                }
            }
        }
    }
}
