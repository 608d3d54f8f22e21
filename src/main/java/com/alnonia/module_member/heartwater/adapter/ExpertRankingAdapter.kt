package com.alnonia.module_member.heartwater.adapter

import com.alnonia.module_member.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnonia.module_member.heartwater.beans.Win

/** The ranking strip: each expert with the value of the ranking shown ("Profit", "Win" or "Even"). */
class ExpertRankingAdapter : BaseQuickAdapter<Win, BaseViewHolder>(R.layout.item_gendan_record) {

    private var rankingType = "Even"

    fun setRankingType(type: String) {
        rankingType = type
    }

    override fun convert(holder: BaseViewHolder, item: Win) {
        val value = if (rankingType == "Even") item.value else "${item.value}%"
        holder.setText(R.id.tvName, item.expertName).setText(R.id.tvAmount, value).setText(R.id.tvTime, item.lotteryName)
    }
}
