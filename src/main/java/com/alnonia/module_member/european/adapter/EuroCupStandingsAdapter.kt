/*
 * Binds one group to a row: the group name, then every team as a text line.
 */
package com.alnonia.module_member.european.adapter

import com.alnonia.module_member.R
import com.alnonia.module_member.bean.net.european.EuroCupMatchBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** A group's points table: the group name, then one line per team (name, matches played, points). */
class EuroCupStandingsAdapter : BaseQuickAdapter<EuroCupMatchBean, BaseViewHolder>(R.layout.item_euro_cup_standings) {
    override fun convert(holder: BaseViewHolder, item: EuroCupMatchBean) {
        holder.setText(R.id.tvGroup, item.groupStr ?: "")
        // Columns are split by two spaces and teams by line breaks, e.g. "A  3  7" then "B  3  4".
        // Null rankingItems give empty text.
        holder.setText(R.id.tvRows, item.rankingItems.orEmpty().joinToString("\n") {
            "${it.teamName ?: ""}  ${it.matchNum}  ${it.points}"
        })
    }
}
