/*
 * Defaults to an empty list, an empty total and level 0, so missing fields still give usable
 * values.
 */
package com.alnonia.module_member.bean.net

import com.alnonia.module_member.bean.local.RedPacketBean

/** The member's VIP red envelopes: this period's week and month ones, the total claimed and the member's level. */
class RedEnvelopeDetailBean {
    var issueAwardList: List<RedPacketBean> = emptyList()
    var totalAwardAmount: String = ""
    var currentVipLevel: Int = 0
}
