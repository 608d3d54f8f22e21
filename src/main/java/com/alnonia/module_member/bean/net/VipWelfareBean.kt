package com.alnonia.module_member.bean.net

/** The awards of one VIP level. */
class VipWelfareBean {
    var vipLevel: Int = 0
}
