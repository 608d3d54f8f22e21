/*
 * Mutable holder; all but planId are nullable text, null when the response omits them.
 */
package rdc.live.lottery.entity

/** A plan's detail. */
class OrderDetailBean {
    var planId: Long = 0
    var expertName: String? = null
    var lotteryName: String? = null
    var startIssue: String? = null
    var endIssue: String? = null
    var betsContent: String? = null
    var unitAmount: String? = null
}
