/*
 * vipLevel and createTime default to 0; the name and amounts are nullable strings.
 */
package com.alnonia.module_member.bean.net

/** A member the user referred (directly, or through one of them): name, VIP level, joining time, amounts. */
class ReferralTierOneMemberListBean {
    var memberName: String? = null
    var vipLevel: Int = 0
    var createTime: Long = 0
    var rechargeAmount: String? = null
    var betAmount: String? = null
}
