package com.alnonia.module_member.bean.net.b9

/** A league table: its rows, competition, season and the promotion notes under it. */
class Ob9bLeagueTeamRankBean(
    val ranks: List<Ob9bLeagueTeamRankChildBean>? = null,
    val competitionName: String? = null,
    val year: String? = null,
    val promotions: List<Ob9bLeagueTeamRankBottomBean>? = null
)

/** One league-table row: place, team, played, won, drawn, lost, points, and the colour of its promotion zone. */
class Ob9bLeagueTeamRankChildBean(
    val position: String? = null,
    val teamName: String? = null,
    val total: String? = null,
    val won: String? = null,
    val draw: String? = null,
    val loss: String? = null,
    val points: String? = null,
    val color: String? = null
)

/** A promotion note: its zone colour and text. */
class Ob9bLeagueTeamRankBottomBean(val color: String? = null, val name: String? = null)
