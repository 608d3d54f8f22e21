/*
 * Binds each order row's title, bet and win amounts, order reference and formatted time. The
 * tvOrderNo view is registered for child clicks, so the adapter's child-click listener receives
 * taps on it.
 */
package com.alnonia.module_member.user.adapter

import com.alnonia.module_member.R
import com.alnonia.module_member.bean.net.tuidan.TuiDanOrderListBean
import com.alnonia.module_member.utils.DateUtil
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The member's tui-dan orders ([orderType] 1 published, else followed): plan, amounts, order number (tap to copy). */
class InitiatorHistory(private val orderType: Int) :
    BaseQuickAdapter<TuiDanOrderListBean, BaseViewHolder>(R.layout.item_initiator_history) {

    init {
        addChildClickViewIds(R.id.tvOrderNo)
    }

    override fun convert(holder: BaseViewHolder, item: TuiDanOrderListBean) {
        holder.setText(R.id.tvTitle, item.title)
            .setText(R.id.tvAmount, "${item.betAmount ?: "0"} / ${item.winAmount ?: "0"}")
            .setText(R.id.tvOrderNo, if (orderType == 1) item.planId ?: item.orderNo else item.orderNo)
            .setText(R.id.tvTime, TimeUtils.millis2String(item.createTime, DateUtil.formatOverallData()))
    }
}
