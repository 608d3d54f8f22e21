/*
 * Holds one plan card as read-only constructor values with defaults, so a missing field becomes
 * null, 0, or true in the case of isCp.
 */
package com.alnonia.module_member.bean.net.tuidan

/**
 * A follow-bet plan: the expert, the streak (continuousHit) and profit rate, the issue (betInformation), the
 * deadline (endTime, ms), the speech (HTML), popularity (0 to 5 stars), the expert's own amount and the estimated
 * return rate. isCp tells a lottery plan from a sport one.
 */
class TuiDanHomeOrderBean(
    val avatar: String? = null,
    val nickname: String? = null,
    val isCp: Boolean = true,
    val continuousHit: Int = 0,
    val profitRate: String? = null,
    val betInformation: String? = null,
    private val endTime: Long = 0,
    val planSpeech: String? = null,
    val followPopular: Int = 0,
    val selfAmount: String? = null,
    val estimateProfitRate: String? = null
) {
    /**
     * endTime is private, so callers read the deadline through this method, which returns it
     * unchanged.
     */
    fun endTime(): Long = endTime
}
