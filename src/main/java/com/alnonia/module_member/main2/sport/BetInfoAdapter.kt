/*
 * Binds each match record to a row: the match name, the bet content followed by "@" and the odds,
 * and the result line, which show1And4 can hide. A null content or odds shows as empty text on its
 * side of the "@".
 */
package com.alnonia.module_member.main2.sport

import com.alnonia.module_member.R
import com.alnonia.module_member.bean.net.SportOrderDetailBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The matches of a sport-lottery order. */
class BetInfoAdapter(layoutResId: Int, data: MutableList<SportOrderDetailBean.Record>?) :
    BaseQuickAdapter<SportOrderDetailBean.Record, BaseViewHolder>(layoutResId, data) {
    /** Shows each match's result line; off where the order is only being confirmed (no result yet). */
    var show1And4 = true

    /**
     * The result text is set even when the view is gone. Flipping show1And4 and rebinding is
     * enough to bring it back with the right value.
     */
    override fun convert(holder: BaseViewHolder, item: SportOrderDetailBean.Record) {
        holder.setText(R.id.tvMatch, item.matchName)
            .setText(R.id.tvContent, "${item.betContent ?: ""} @${item.odds ?: ""}")
            .setText(R.id.tvResult, item.result)
            .setGone(R.id.tvResult, !show1And4)
    }
}
