package com.alnonia.module_member.bean.net.b9

/** One standings line: place, played, won, drawn, lost, goals for and against, points. */
class Ob9bPaiMingChildInfoBean(
    val position: String? = null,
    val total: String? = null,
    val won: String? = null,
    val draw: String? = null,
    val loss: String? = null,
    val goals: String? = null,
    val goalsAgainst: String? = null,
    val points: String? = null
)
