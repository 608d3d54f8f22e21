/*
 * Holds every limit as a nullable string, so callers must parse the amounts and counts before they
 * compare them.
 */
package com.alnonia.module_member.bean.net.withdraw

/** The withdrawal limits: amounts, the daily count allowed and used, the turnover still required. */
class WithdrawInfoBean {
    var withdrawMinAmount: String? = null
    var withdrawMaxAmount: String? = null
    var withdrawaDailyNum: String? = null
    var dailyWithdrawNumber: String? = null
    var withdrawRolling: String? = null
}
