/*
 * Shows a settled digital-coin bet. showBet, declared here as internal, fills the four text fields
 * from a BetRecordBean and is shared with OrderSettledItem, so both rows format a bet the same
 * way. This row adds only the bet-again tap, which calls onAgain without passing the bet.
 */
package com.alnonia.module_member.item

import android.widget.TextView
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemOrderSettledBinding
import rdc.live.common.ext.click
import rdc.live.coremodel.datamodel.http.entities.member.game.BetRecordBean

/** A bet of today's list of a digital-coin lottery (no detail page); "bet again" goes back to betting. */
class OrderDigitalSettledItem(private val onAgain: () -> Unit) : BaseBindItemView<BetRecordBean, ItemOrderSettledBinding>() {
    override fun fillData(data: BetRecordBean, holder: BaseViewHolder<ItemOrderSettledBinding>) {
        holder.viewBinding.run {
            showBet(tvName, tvContent, tvAmount, tvWin, data)
            tvAgain.click { onAgain() }
        }
    }
}

/** The bet's lottery and play, its content at its odds, its amount and its win. */
internal fun showBet(name: TextView, content: TextView, amount: TextView, win: TextView, data: BetRecordBean) {
    // Null lottery or play names become empty, so a bet with only a lottery name reads "name "
    // with a trailing space.
    name.text = "${data.lotteryName.orEmpty()} ${data.playClassName.orEmpty()}"
    // The content is followed by its odds, so content "5" at odds "9.8" gives "5 @9.8".
    content.text = "${data.betsContent.orEmpty()} @${data.odds.orEmpty()}"
    amount.text = data.amount
    win.text = data.winAmount
}
