/*
 * Shows one promotion-zone note: a colour swatch taken from the data's colour string, and the
 * zone's name.
 */
package com.alnonia.module_member.item.hotob

import android.graphics.Color
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.net.b9.Ob9bLeagueTeamRankBottomBean
import com.alnonia.module_member.databinding.ItemRankBottomDesBinding

/** A promotion note under the league table: its zone's colour mark and its text. */
class HotObRankBottomDesItem : BaseBindItemView<Ob9bLeagueTeamRankBottomBean, ItemRankBottomDesBinding>() {
    override fun fillData(data: Ob9bLeagueTeamRankBottomBean, holder: BaseViewHolder<ItemRankBottomDesBinding>) {
        holder.viewBinding.run {
            // Color.parseColor throws on bad input, so runCatching turns that case, like a null
            // colour, into a transparent swatch.
            vColor.setBackgroundColor(data.color?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: Color.TRANSPARENT)
            tvName.text = data.name
        }
    }
}
