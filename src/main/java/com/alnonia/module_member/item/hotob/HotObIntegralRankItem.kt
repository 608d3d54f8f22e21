/*
 * Fills one league-table row. Rows alternate between two backgrounds by position, the place cell
 * takes its colour from the data's colour string, and the other six columns are shown as the
 * strings they arrive as.
 */
package com.alnonia.module_member.item.hotob

import android.graphics.Color
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.net.b9.Ob9bLeagueTeamRankChildBean
import com.alnonia.module_member.databinding.ItemIntegralRankBinding

/** A league-table row: place (on its promotion-zone colour), team, played, won, drawn, lost, points. */
class HotObIntegralRankItem : BaseBindItemView<Ob9bLeagueTeamRankChildBean, ItemIntegralRankBinding>() {
    override fun fillData(data: Ob9bLeagueTeamRankChildBean, holder: BaseViewHolder<ItemIntegralRankBinding>) {
        holder.viewBinding.run {
            // Even positions are white and odd ones get the other colour. layoutPosition is read
            // at bind time, so moving rows without rebinding leaves the stripes out of order.
            root.setBackgroundColor(if (holder.layoutPosition % 2 == 0) Color.WHITE else Color.parseColor("#F7F7F7"))
            tv1.text = data.position
            // A null or unparsable colour such as "abc" leaves the cell transparent instead of
            // throwing.
            tv1.setBackgroundColor(data.color?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: Color.TRANSPARENT)
            tv2.text = data.teamName
            tv3.text = data.total
            tv4.text = data.won
            tv5.text = data.draw
            tv6.text = data.loss
            tv7.text = data.points
        }
    }
}
