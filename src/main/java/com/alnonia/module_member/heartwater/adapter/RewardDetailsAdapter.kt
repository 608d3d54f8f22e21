/*
 * Binds an expert's received tips into the shared record layout: nickname, amount and time as
 * text, none of them formatted here.
 */
package com.alnonia.module_member.heartwater.adapter

import com.alnonia.module_member.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnonia.module_member.heartwater.beans.RewardRecordBean

/** A tip an expert received: who, how much, when. */
class RewardDetailsAdapter : BaseQuickAdapter<RewardRecordBean, BaseViewHolder>(R.layout.item_gendan_record) {
    override fun convert(holder: BaseViewHolder, item: RewardRecordBean) {
        holder.setText(R.id.tvName, item.nickname).setText(R.id.tvAmount, item.amount).setText(R.id.tvTime, item.createTime)
    }

    /** setNewInstance for the read-only lists the pages hold (a copy is shown). */
    @JvmName("setNewInstanceOf")
    fun setNewInstance(list: List<RewardRecordBean>?) = super.setNewInstance(list?.toMutableList())
}
