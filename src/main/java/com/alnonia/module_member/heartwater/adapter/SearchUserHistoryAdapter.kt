/*
 * Shows plain strings one a row in the shared record layout's name field; the layout's other
 * fields are not set.
 */
package com.alnonia.module_member.heartwater.adapter

import com.alnonia.module_member.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** Searched or recommended nicknames, one a row. */
class SearchUserHistoryAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_gendan_record) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tvName, item)
    }
}
