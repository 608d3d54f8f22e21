/*
 * Binds one past draw into its row as three text fields taken as given (issue, numbers and draw
 * time), with no click handling.
 */
package com.alnonia.module_member.heartwater.cplive

import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.net.CpHistoryInfoBean
import com.alnonia.module_member.databinding.ItemCpHistoryInfoBinding

/** A past draw: issue, numbers and time. */
class CpHistoryInfoItem : BaseBindItemView<CpHistoryInfoBean, ItemCpHistoryInfoBinding>() {
    override fun fillData(data: CpHistoryInfoBean, holder: BaseViewHolder<ItemCpHistoryInfoBinding>) {
        holder.viewBinding.tvIssue.text = data.issue
        // openCode is set as a single string, not split into separate numbers.
        holder.viewBinding.tvOpenCode.text = data.openCode
        holder.viewBinding.tvOpenTime.text = data.openTime
    }
}
