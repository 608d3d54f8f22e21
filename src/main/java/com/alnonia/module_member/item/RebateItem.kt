/*
 * Fills a commission row with the member's name, the rebate amount and the creation time.
 */
package com.alnonia.module_member.item

import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemRebateBinding
import com.alnonia.module_member.utils.DateUtil
import com.blankj.utilcode.util.TimeUtils
import rdc.live.coremodel.datamodel.http.entities.member.RebateItemBean

/** A commission: the member it came from, the amount, the time. */
class RebateItem : BaseBindItemView<RebateItemBean, ItemRebateBinding>() {
    override fun fillData(data: RebateItemBean, holder: BaseViewHolder<ItemRebateBinding>) {
        holder.viewBinding.tvMemberName.text = data.memberName
        // A null amount reads "0" rather than staying empty.
        holder.viewBinding.tvAmount.text = data.rebateAmount ?: "0"
        // createTime is read as epoch milliseconds and formatted with the DateUtil.formatFrontOne
        // pattern, as in the other member lists.
        holder.viewBinding.tvTime.text = TimeUtils.millis2String(data.createTime, DateUtil.formatFrontOne())
    }
}
