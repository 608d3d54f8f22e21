/*
 * Shows a report reason, or the cancel row, by its name. The cancel row gets the first of the two
 * text colours and the reason rows get the second.
 */
package com.alnonia.module_member.item.chat

import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemReportBinding
import rdc.live.coremodel.datamodel.http.chat.ReportBean

/**
 * A row of the report dialog: a reason, or the cancel row; a tap hands the row to [onClickReport].
 */
class ReportItem(onClickReport: (ReportBean) -> Unit) : BaseBindItemView<ReportBean, ItemReportBinding>(onClickReport) {

    /**
     * The tap is not set here, because onClickReport is handed to the base binder's constructor
     * instead.
     */
    override fun fillData(data: ReportBean, holder: BaseViewHolder<ItemReportBinding>) {
        holder.viewBinding.tvName.text = data.name
        holder.viewBinding.tvName.setTextColor(if (data.isCancel) 0xFF999999.toInt() else 0xFF333333.toInt())
    }
}
