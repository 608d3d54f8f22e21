/*
 * Binds one sport bet record to the shared history row. The subclasses in the provider packages
 * only choose the bean type and whether to pass onService. The service button shows only when
 * onService is given, and its tap hands the bet to it.
 */
package com.alnonia.module_member.item.hissport

import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.net.HistorySportBetBean
import com.alnonia.module_member.databinding.ItemHistorySportBinding
import rdc.live.common.ext.click
import rdc.live.common.ext.to2point
import rdc.live.common.ext.visibleGone

/** One sport bet: match, what was bet, time, order, stake and result; [onService] (when given) asks service about it. */
open class HistorySportBetItem<T : HistorySportBetBean>(private val onService: ((T) -> Unit)? = null) :
    BaseBindItemView<T, ItemHistorySportBinding>() {
    override fun fillData(data: T, holder: BaseViewHolder<ItemHistorySportBinding>) {
        holder.viewBinding.apply {
            tvMatch.text = data.matchName
            tvContent.text = data.betContent
            tvTime.text = data.betTime
            tvOrderNo.text = data.orderNo
            tvAmount.text = data.betAmount.to2point()
            tvWin.text = data.winAmount.to2point()
            tvStatus.text = data.statusName
            // Visibility follows the constructor, so all rows of one binder either show the button
            // or hide it.
            tvService.visibleGone(onService != null)
            // The listener is set even when the button is gone; with no callback, the tap does
            // nothing.
            tvService.click { onService?.invoke(data) }
        }
    }
}
