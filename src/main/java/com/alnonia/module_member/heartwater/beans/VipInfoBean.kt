/*
 * Mutable VIP holder; currentVipLevel may be null, while the award list starts empty and
 * openRedEnvelope false.
 */
package com.alnonia.module_member.heartwater.beans

import com.alnonia.module_member.bean.net.VipWelfareBean

/** The member's VIP state: the current level and the award of every level. */
class VipInfoBean {
    var openRedEnvelope: Boolean = false
    var currentVipLevel: Int? = null
    var vipLevelAwardList: List<VipWelfareBean> = emptyList()
}
