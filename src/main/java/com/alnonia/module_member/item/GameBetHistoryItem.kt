/*
 * Binds one bet record into a list row. It fills the play text and the odds with the amount, and
 * colors the background by position. A bonus column depends on the openStatus passed in at
 * construction. With openStatus 2, the column shows the win amount times the rate. Any other
 * value, including null, shows a dash.
 */
package com.alnonia.module_member.item

import android.graphics.Color
import com.cv.impl.ext.toDoubleMy
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemGameBethistoryBinding
import lib0.color.R
import rdc.live.common.ext.compareSize
import rdc.live.common.ext.to5point
import rdc.live.common.ext.xmlToColor
import rdc.live.common.util.MoneyShowUtils2
import rdc.live.common.util.SpannUtils
import rdc.live.coremodel.datamodel.http.entities.member.game.BetRecordBean

class GameBetHistoryItem(private val openStatus: Int?) :
    BaseBindItemView<BetRecordBean, ItemGameBethistoryBinding>() {

    override fun fillData(
        item: BetRecordBean,
        holder: BaseViewHolder<ItemGameBethistoryBinding>
    ) {
        holder.viewBinding.run {

            // With no play class name only the bet content is shown; with class "A" and content
            // "B" the text reads "A-B".
            if (item.playClassName.isNullOrBlank()) {
                playView.text = item.betsContent

            } else {
                playView.text = item.playClassName + "-" + item.betsContent
            }


            SpannUtils.getBuilder(moneyView)
                .append("@" + item.odds.toString() + "/")
                .append(item.amount)
                .setTextColor(lib0.color.R.color.gray_33.xmlToColor())
                .setBold()
                .build()
            // Even layout positions get white and odd ones the light gray, so position 3 is gray.
            if (holder.layoutPosition % 2 == 0) {
                holder.itemView.setBackgroundColor(Color.WHITE)
            } else {
                holder.itemView.setBackgroundColor(lib0.color.R.color.color_f7f7f7.xmlToColor())

            }


            // The win amount is shown only when openStatus is 2
            if (openStatus?.compareTo(2) == 0) {
                // A null rate counts as "1", so a win amount of 5 with no rate gives 5 before
                // getShowMoney3 formats it.
                bonusView.text =
                    MoneyShowUtils2.getShowMoney3(item.winAmount.to5point().toDoubleMy() * (item.rate ?: "1").to5point().toDoubleMy()  )
                if (item.winAmount.compareSize("0.000") == 1) {
                                    bonusView.setTextColor(rdc.live.xpj8160.R.color.color_C62430.xmlToColor())
                } else {
                    bonusView.setTextColor(lib0.color.R.color.gray_66.xmlToColor())

                }

            } else {
                bonusView.text = "-"
            }


        }
    }
}
