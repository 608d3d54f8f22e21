/*
 * Models the Euro-cup screen's data: matches with their option and ranking lists, cart entries
 * that pair a match with one option, and the date strip's days. All are data classes, so equals,
 * hashCode and copy go by their fields; two cart entries with an equal match and an equal option
 * compare equal. Only EuroDateBean.isSel is mutable, and it holds the strip's selection.
 */
package com.alnonia.module_member.bean.net.european

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One Euro-cup match with its odds lists (rq 让球, bs 比分, spf 胜平负); a points table is carried as one bean whose
 * rankingItems hold the group's rows.
 */
data class EuroCupMatchBean(
    val matchId: String? = null,
    val homeTeamId: String? = null,
    val awayTeamId: String? = null,
    val homeTeamName: String? = null,
    val awayTeamName: String? = null,
    val homeCountryLogo: String? = null,
    val awayCountryLogo: String? = null,
    val matchTime: Long = 0,
    val groupStr: String? = null,
    val roundNum: Int = 0,
    val rqList: List<EuroCupOptionBean>? = null,
    val bsList: List<EuroCupOptionBean>? = null,
    val spfList: List<EuroCupOptionBean>? = null,
    val rankingItems: List<EuroCupRankingBean>? = null
) {
    /** The match time as (date, weekday, time), e.g. ("06-15", "周六", "03:00"). */
    val timeInfo: Triple<String, String, String>
        get() = Date(matchTime).let {
            // Computed on every read with new formatters in the device's default time zone, so the
            // text follows that zone. A matchTime left at 0 formats as the epoch instant.
            Triple(SimpleDateFormat("MM-dd", Locale.CHINA).format(it), SimpleDateFormat("EEE", Locale.CHINA).format(it),
                SimpleDateFormat("HH:mm", Locale.CHINA).format(it))
        }
}

/** One bettable option of a match [mid]: its name and odds; [single] when it may be bet alone (单关). */
data class EuroCupOptionBean(
    val id: String? = null,
    val mid: String? = null,
    val name: String? = null,
    val odds: String? = null,
    val single: Boolean = false
)

/** One row of a group's points table. */
data class EuroCupRankingBean(
    val groupStr: String? = null,
    val teamName: String? = null,
    val matchNum: Int = 0,
    val points: Int = 0
)

/** An option in the bet cart with its match. */
data class EuroCupShoppingBean(val euroCupMatchBean: EuroCupMatchBean, val euroCupOptionBean: EuroCupOptionBean)

/** A match day of the schedule strip: its start [time] (ms), its label and the stage name shown above the list. */
data class EuroDateBean(
    val time: Long = 0,
    val timeInfo: String = "",
    val matchTypeName: String? = null,
    var isSel: Boolean = false
)
