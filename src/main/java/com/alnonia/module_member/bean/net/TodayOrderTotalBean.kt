package com.alnonia.module_member.bean.net

/** The totals of today's bets: bet, profit, valid bet and win amounts. */
class TodayOrderTotalBean(
    val allbetCount: String? = null,
    val profitCount: String? = null,
    val validCount: String? = null,
    val winCount: String? = null
)
