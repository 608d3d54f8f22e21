/*
 * Shows a settled bet with showBet and routes both taps to one callback, with the Boolean telling
 * them apart: true for the row and false for the bet-again button.
 */
package com.alnonia.module_member.item

import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemOrderSettledBinding
import rdc.live.common.ext.click
import rdc.live.coremodel.datamodel.http.entities.member.game.BetRecordBean

/** A bet of today's list; a tap opens its detail (true), "bet again" goes back to betting (false). */
class OrderSettledItem(private val onClick: (Boolean, BetRecordBean) -> Unit) :
    BaseBindItemView<BetRecordBean, ItemOrderSettledBinding>() {
    override fun fillData(data: BetRecordBean, holder: BaseViewHolder<ItemOrderSettledBinding>) {
        holder.viewBinding.run {
            showBet(tvName, tvContent, tvAmount, tvWin, data)
            root.click { onClick(true, data) }
            // Both handlers pass the same bean, so the caller can tell them apart only by the
            // flag.
            tvAgain.click { onClick(false, data) }
        }
    }
}
