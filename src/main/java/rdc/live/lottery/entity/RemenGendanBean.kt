/*
 * Mutable holder; exist defaults to 0, so an entry reads as not followed until the response says
 * 2.
 */
package rdc.live.lottery.entity

/** A hot plan to follow (exist 2 = already followed); profitSort is the paging cursor. */
class RemenGendanBean {
    var planId: Long = 0
    var expertId: Long = 0
    var expertName: String = ""
    var lotteryName: String? = null
    var startIssue: String? = null
    var endIssue: String? = null
    var unitAmount: String? = null
    var betsContent: String? = null
    var stopBetsTime: Long = 0
    var profitSort: String? = null
    var exist: Int = 0
}
