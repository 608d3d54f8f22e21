package rdc.live.common.bean

/** One saved sport search (a team name). */
class SportSearchHistoryBean(val teamName: String)
