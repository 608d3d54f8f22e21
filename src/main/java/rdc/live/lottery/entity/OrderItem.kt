/*
 * Mutable holder; income is text, null when omitted.
 */
package rdc.live.lottery.entity

/** A plan the member pushed. */
class OrderItem {
    var planId: Long = 0
    var expertName: String? = null
    var lotteryName: String? = null
    var betsContent: String? = null
    var income: String? = null
}
