/*
 * Binds tip records into the shared record layout, three text fields a row, and accepts read-only
 * lists by copying them.
 */
package com.alnonia.module_member.heartwater.adapter

import com.alnonia.module_member.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import rdc.live.lottery.entity.MyDashangBean

/** A tip given or received: who, how much, when. */
class MyRewardAdapter : BaseQuickAdapter<MyDashangBean, BaseViewHolder>(R.layout.item_gendan_record) {
    override fun convert(holder: BaseViewHolder, item: MyDashangBean) {
        holder.setText(R.id.tvName, item.nickname).setText(R.id.tvAmount, item.amount).setText(R.id.tvTime, item.createTime)
    }

    /** setNewInstance for the read-only lists the pages hold (a copy is shown). */
    @JvmName("setNewInstanceOf")
    fun setNewInstance(list: List<MyDashangBean>?) = super.setNewInstance(list?.toMutableList())
}
