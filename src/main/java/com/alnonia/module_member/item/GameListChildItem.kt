/*
 * Binds one game tile. Its margins and cover aspect ratio come from the constructor, so every tile
 * of a grid shares them, while the name, cover and state come from each FullDataLottery. Any
 * lotteryStatus other than 1 counts as closed, which shows the overlay, greys the cover and
 * removes the tap.
 */
package com.alnonia.module_member.item

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import com.alnonia.module_member.R
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemGameListChildBinding
import com.cv.impl.bean.FullDataLottery
import com.cv.impl.ext.loadImgHorizontalGrayscale
import rdc.live.common.ext.click
import rdc.live.common.ext.visibleGone

/** A game tile of a [GameListParentItem] grid: cover at [ratioStr] / [ratio], name, maintenance overlay when closed. */
class GameListChildItem(
    private val ratio: Float,
    private val ratioStr: String,
    private val itemMarginHPx: Int,
    private val itemMarginTopPx: Int,
    private val onClickItem: ((FullDataLottery) -> Unit)? = null
) : BaseBindItemView<FullDataLottery, ItemGameListChildBinding>() {

    override fun fillData(item: FullDataLottery, holder: BaseViewHolder<ItemGameListChildBinding>) = holder.viewBinding.run {
        (root.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(itemMarginHPx, itemMarginTopPx, itemMarginHPx, 0)
        // Copies the root's current constraints, changes only the cover's ratio and writes them
        // back, so the rest of the layout stays as inflated.
        ConstraintSet().apply { clone(root); setDimensionRatio(R.id.ivCover, ratioStr) }.applyTo(root)
        // Only status 1 is open; 0, 2 or any other value counts as closed.
        val closed = item.lotteryStatus != 1
        llWeiHu.visibleGone(closed)
        ivCover.loadImgHorizontalGrayscale(item.icon, ratio, isGrayscale = closed)
        tvName.text = item.lotteryName
        // The listener must be cleared on closed tiles, because a recycled holder may still carry
        // the click of an open tile bound earlier.
        if (closed) root.setOnClickListener(null) else root.click { onClickItem?.invoke(item) }
    }
}
