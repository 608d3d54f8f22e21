/*
 * Binds each past plan's title, its result and its time for a list of TuiDanOrderListBean; the
 * play type given at construction picks the time format.
 */
package com.alnonia.module_member.user.adapter

import com.alnonia.module_member.R
import com.alnonia.module_member.bean.net.tuidan.TuiDanOrderListBean
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** An expert's past plans: title, the win (or 待开奖 while unsettled) and the date. */
class UserHomeOrderHistoryAdapter(private val playType: Int?) :
    BaseQuickAdapter<TuiDanOrderListBean, BaseViewHolder>(R.layout.item_gendan_record) {

    override fun convert(holder: BaseViewHolder, item: TuiDanOrderListBean) {
        holder.setText(R.id.tvName, item.title)
            .setText(R.id.tvAmount, if (item.isSettlement) item.winAmount else context.getString(R.string.待开奖))
            .setText(R.id.tvTime, TimeUtils.millis2String(item.createTime, if (playType == 2) "MM-dd" else "MM-dd HH:mm"))
    }
}
