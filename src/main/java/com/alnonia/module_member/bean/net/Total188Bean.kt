/*
 * Carries four bet-history totals as mutable nullable strings, each null until something assigns
 * it.
 */
package com.alnonia.module_member.bean.net

/** The totals of a bet history: amount bet, profit, valid bets and winnings. */
class Total188Bean {
    var allbetCount: String? = null
    var profitCount: String? = null
    var validCount: String? = null
    var winCount: String? = null
}
