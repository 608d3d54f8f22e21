/*
 * Binds pending plan records into the shared record layout. The play type set by the page only
 * changes the third column's label, and it applies to every row at once.
 */
package com.alnonia.module_member.heartwater.adapter

import com.alnonia.module_member.R
import com.alnonia.module_member.bean.net.tuidan.TuiDanOrderListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** An expert's pending plans: title, bet amount and the play type's name. */
class GreatgodOrderAdapter : BaseQuickAdapter<TuiDanOrderListBean, BaseViewHolder>(R.layout.item_gendan_record) {

    private var playType = 1

    /** 1 sports, 2 mark six. */
    fun setPlayType(type: Int) {
        playType = type
    }

    override fun convert(holder: BaseViewHolder, item: TuiDanOrderListBean) {
        // Any play type other than 2 shows the sports label, including the starting value 1.
        holder.setText(R.id.tvName, item.title).setText(R.id.tvAmount, item.betAmount)
            .setText(R.id.tvTime, if (playType == 2) R.string.六合彩 else R.string.体育竞彩)
    }
}
