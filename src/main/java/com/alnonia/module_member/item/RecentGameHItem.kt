/*
 * Shows one recent game tile with its icon and name. Tap and position callbacks are wired only
 * while the game is available, and they are cleared when it is not.
 */
package com.alnonia.module_member.item

import android.annotation.SuppressLint
import android.view.View
import com.cv.impl.bean.FullDataLottery
import com.cv.impl.ext.loadImgHorizontalGrayscaleNoHardWare
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemRectentGameBinding
import rdc.live.common.ext.click
import rdc.live.common.ext.visibleGone

class RecentGameHItem(
    private val onClickItem: ((item: FullDataLottery) -> Unit)? = null,
    private val onLongClickItem: ((FullDataLottery, View, rawX: Float, rawY: Float, top: Int) -> Unit)? = null,
) : BaseBindItemView<FullDataLottery, ItemRectentGameBinding>() {

    @SuppressLint("ClickableViewAccessibility")
    override fun fillData(item: FullDataLottery, holder: BaseViewHolder<ItemRectentGameBinding>) {
        holder.viewBinding.apply {
            // Any lotteryStatus other than 1 marks the game as unavailable: the llWeiHu overlay
            // shows and the icon is drawn in grayscale.
            val isHint = item.lotteryStatus != 1
            llWeiHu.visibleGone(isHint)
            ivCover.loadImgHorizontalGrayscaleNoHardWare(item.icon, 1.0f, grayscale = isHint)

            tvName.text = item.lotteryName
            // Both handlers are cleared explicitly, so a reused view does not keep callbacks set
            // for an earlier available item.
            if (isHint) {
                root.setOnClickListener(null)
                root.setMCallTrans(null)
            } else {
                root.click {
                    onClickItem?.invoke(item)
                }
                // The rawX, rawY and top values are forwarded together with the item, and
                // clDragView is passed as the view instead of root.
                root.setMCallTrans { rawX, rawY, top ->
                    onLongClickItem?.invoke(item, clDragView, rawX, rawY, top)
                }
            }
        }
    }
}
