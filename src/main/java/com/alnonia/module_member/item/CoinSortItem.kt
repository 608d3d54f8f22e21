/*
 * Binds one coin row in a reorderable list. It shows the icon and name and sends delete taps to
 * onClickDel. Touching the sort handle lets the caller start a drag through startDrag, which
 * receives this row's holder.
 */
package com.alnonia.module_member.item

import android.annotation.SuppressLint
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.cv.impl.bean.CoinTypeBean
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemCoinSortBinding
import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.util.CoinUtils

class CoinSortItem(
    private val onClickDel: ((CoinTypeBean) -> Unit)? = null,
    private val startDrag: ((RecyclerView.ViewHolder) -> Unit)? = null
) : BaseBindItemView<CoinTypeBean, ItemCoinSortBinding>() {
    @SuppressLint("ClickableViewAccessibility")
    override fun fillData(item: CoinTypeBean, holder: BaseViewHolder<ItemCoinSortBinding>) {
        holder.viewBinding.apply {
            CoinUtils.loadIcon(ivCoin, item)
            tvCoin.text = item.name
            ivDelete.pressEffectAlpha()
            ivDelete.click {
                onClickDel?.invoke(item)
            }
            // Start dragging as soon as the sort handle is pressed
            ivSort.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // The drag starts on the first touch-down, with no wait for a long press, and
                    // the BaseViewHolder is passed on as a RecyclerView.ViewHolder.
                    startDrag?.invoke(holder)
                }
                // Returning true consumes every touch event on the handle. No click or long-press
                // handling on the handle itself ever sees them.
                true
            }
        }
    }
}
