/*
 * Fills the shared referral member row with the member's name. Its two info fields show the
 * recharged and bet amounts, as the strings they arrive as.
 */
package com.alnonia.module_member.item

import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.net.ReferralTierOneMemberListBean
import com.alnonia.module_member.databinding.ItemReferralMemberBinding

/** A referred member of one VIP tier: name, recharged and bet amounts. */
class ListReferralMemberItem : BaseBindItemView<ReferralTierOneMemberListBean, ItemReferralMemberBinding>() {
    override fun fillData(data: ReferralTierOneMemberListBean, holder: BaseViewHolder<ItemReferralMemberBinding>) {
        holder.viewBinding.tvMemberName.text = data.memberName
        // A null amount is shown as "0" rather than left blank or keeping a recycled value.
        holder.viewBinding.tvInfo1.text = data.rechargeAmount ?: "0"
        holder.viewBinding.tvInfo2.text = data.betAmount ?: "0"
    }
}
