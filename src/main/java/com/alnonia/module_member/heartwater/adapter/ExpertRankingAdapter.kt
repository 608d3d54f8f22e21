/*
 * Binds ranking entries into a horizontal strip of equal places, with each value formatted by the
 * ranking type the page sets before binding. Placeholder entries keep their slot but show nothing
 * and ignore taps.
 */
package com.alnonia.module_member.heartwater.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alnonia.module_member.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnonia.module_member.heartwater.beans.Win

/**
 * The ranking strip: each expert with the value of the ranking shown ("Profit", "Win" or "Even"), three places to the
 * strip's width. The placeholder GenDanListFragment puts before a single entry (expertId "null") is an empty place
 * that cannot be tapped.
 */
class ExpertRankingAdapter : BaseQuickAdapter<Win, BaseViewHolder>(R.layout.item_expert_ranking_place) {

    private var rankingType = "Even"

    fun setRankingType(type: String) {
        rankingType = type
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        super.onCreateDefViewHolder(parent, viewType).apply {
            // Each place is a third of the layout manager's width, e.g. 1080 px gives 360 px; the
            // RecyclerView must already have a layout manager or this throws.
            itemView.layoutParams.width = (parent as RecyclerView).layoutManager!!.width / 3
        }

    override fun convert(holder: BaseViewHolder, item: Win) {
        // INVISIBLE, not GONE, so the place still takes its third of the width.
        holder.itemView.visibility = if (item.expertId == "null") View.INVISIBLE else View.VISIBLE
        // Every type but "Even" gets a percent sign: value "35" shows "35%" under "Profit" and
        // "35" under "Even".
        val value = if (rankingType == "Even") item.value else "${item.value}%"
        holder.setText(R.id.tvName, item.expertName).setText(R.id.tvAmount, value).setText(R.id.tvTime, item.lotteryName)
    }

    override fun setOnItemClick(v: View, position: Int) {
        if (data[position].expertId != "null") super.setOnItemClick(v, position)
    }
}
