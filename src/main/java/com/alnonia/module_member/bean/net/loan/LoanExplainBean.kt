/*
 * Pairs the rule text with per-level VipWelfareBean entries. Both are null until assigned.
 */
package com.alnonia.module_member.bean.net.loan

import com.alnonia.module_member.bean.net.VipWelfareBean

/** The loan (借呗) rules: the text, and what each VIP level may borrow. */
class LoanExplainBean {
    var remark: String? = null
    var vipLevelResps: List<VipWelfareBean>? = null
}
