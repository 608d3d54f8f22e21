package com.alnonia.module_member.bean.net.b9

/** An upcoming match: start time (ms), league and teams; showLine draws a divider above it. */
class Ob9bFutureMatchBean(
    val matchTime: Long = 0,
    val competitionNameMy: String? = null,
    val homeTeamName: String? = null,
    val awayTeamName: String? = null,
    var showLine: Boolean = false
)
