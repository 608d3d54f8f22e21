package com.alnonia.module_member.bean.net

/** The awards of one VIP level. */
class VipWelfareBean {
    var vipLevel: Int = 0
    var weekAwardAmount: String? = null
    var monthAwardAmount: String? = null
    /** What the level may borrow (借呗). */
    var debitAmount: String? = null
}
