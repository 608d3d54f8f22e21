/*
 * Holds one expert's figures as read from the server and formats two of them for the header: the
 * seven-day rate to two decimals and the hits over the plans.
 */
package com.alnonia.module_member.personal.dto

/** An expert (guru) as the search and home pages show it. */
class UserInfoDTO {
    var guruId: String? = null
    @JvmField
    var nickname: String? = null
    var avatar: String? = null
    var hasFollowed: Boolean = false

    /** The winning streak. */
    @JvmField
    var continuousHit: Long = 0

    @JvmField
    var sumHitAmount: String? = null

    @JvmField
    var followersNum: Long = 0

    /** Profit rate of the last seven days, in percent. */
    var sevenDayRate: Double = 0.0

    /** Hits and plans of the period the header shows (seven days for sports, ten draws for mark six). */
    var hitNum: Int = 0
    var planNum: Int = 0

    /** The last results, newest first: true a hit. */
    var tenTimesProfitLoss: List<Boolean>? = null

    /**
     * Rounds half up to two places and prints without an exponent, so 12.5 gives "12.50" and 0.0
     * gives "0.00".
     */
    fun sevenInterestRate(): String = java.math.BigDecimal(sevenDayRate).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString()

    /**
     * Joins hits and plans with a slash: 3 hits of 7 plans gives "3/7"; zero plans gives "0/0".
     */
    fun hitCount(): String = "$hitNum/$planNum"
}
