/*
 * Fills the sport-history row layout with a BetRecordBean instead of a HistorySportBetBean, so the
 * same view also serves sport-lottery bets. Time and order number are always written but hidden on
 * compact rows, and the status line is cleared.
 */
package com.alnonia.module_member.item.hissport.smg

import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemHistorySportBinding
import rdc.live.common.ext.click
import rdc.live.common.ext.to2point
import rdc.live.common.ext.visibleGone
import rdc.live.coremodel.datamodel.http.entities.member.game.BetRecordBean

/**
 * A sport-lottery bet: play, content, odds, stake and winnings; [compact] rows (outside the history tab) leave out the
 * time and order number. [onService] asks service about the bet; tapping the row (onItemClick) opens it.
 */
class HistorySmgItem(private val compact: Boolean, private val onService: (BetRecordBean) -> Unit) :
    BaseBindItemView<BetRecordBean, ItemHistorySportBinding>() {
    override fun fillData(data: BetRecordBean, holder: BaseViewHolder<ItemHistorySportBinding>) {
        holder.viewBinding.apply {
            tvMatch.text = data.playClassName
            // Null content or odds become empty, so content "1:0" with no odds reads "1:0 @".
            tvContent.text = "${data.betsContent ?: ""} @${data.odds ?: ""}"
            tvAmount.text = data.amount.to2point()
            tvWin.text = data.winAmount.to2point()
            // Cleared on each bind so a recycled row does not keep a status from another bet.
            tvStatus.text = ""
            tvTime.text = data.betTime
            tvOrderNo.text = data.orderNo
            // These are hidden rather than left empty, so compact rows take up no space for them.
            tvTime.visibleGone(!compact)
            tvOrderNo.visibleGone(!compact)
            // Unlike HistorySportBetItem, this row never changes the service button's visibility,
            // and every row gets the handler.
            tvService.click { onService(data) }
        }
    }
}
