package com.alnonia.module_member.bean.net.b9

/** The ids of the match shown: its competition, teams, stage and group, which the rank requests send. */
class Ob9bMatchLinkBean(
    val competitionId: String? = null,
    val homeTeamId: String? = null,
    val awayTeamId: String? = null,
    val stageId: String? = null,
    val groupNum: String? = null
)

/** The team names of the match's linked source. */
class Ob9bWosLinkBean(val homeTeamName: String? = null, val awayTeamName: String? = null)

/** The match shown: home (mhn) and away (man) team names. */
class Ob9bMatchInfoBean(val mhn: String? = null, val man: String? = null)

/** The competition's format (赛制) text. */
class Ob9bSaiZhiBean(val stages: String = "")
