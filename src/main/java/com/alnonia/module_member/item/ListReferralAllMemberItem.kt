/*
 * Fills a referral member row with the name, the VIP level and the joining date. It reuses the
 * binding of ListReferralMemberItem, but its two info fields carry different values.
 */
package com.alnonia.module_member.item

import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.net.ReferralTierOneMemberListBean
import com.alnonia.module_member.databinding.ItemReferralMemberBinding
import com.alnonia.module_member.utils.DateUtil
import com.blankj.utilcode.util.TimeUtils

/** A referred member in the list of all tiers: name, VIP level, joining day. */
class ListReferralAllMemberItem : BaseBindItemView<ReferralTierOneMemberListBean, ItemReferralMemberBinding>() {
    override fun fillData(data: ReferralTierOneMemberListBean, holder: BaseViewHolder<ItemReferralMemberBinding>) {
        holder.viewBinding.tvMemberName.text = data.memberName
        // The level gets a prefix, so a vipLevel of 3 reads "VIP3".
        holder.viewBinding.tvInfo1.text = "VIP${data.vipLevel}"
        // createTime is read as epoch milliseconds and formatted with the DateUtil.formatFrontOne
        // pattern.
        holder.viewBinding.tvInfo2.text = TimeUtils.millis2String(data.createTime, DateUtil.formatFrontOne())
    }
}
