package com.alnonia.module_member.bean.net.b9

/** Both teams' standings of the match. */
class Ob9bPaiMingBean(val home: Ob9bPaiMingTeamBean? = null, val away: Ob9bPaiMingTeamBean? = null)

/** A team's standings overall, at home and away. */
class Ob9bPaiMingTeamBean(
    val teamName: String? = null,
    val whole: Ob9bPaiMingChildInfoBean? = null,
    val home: Ob9bPaiMingChildInfoBean? = null,
    val away: Ob9bPaiMingChildInfoBean? = null
)
