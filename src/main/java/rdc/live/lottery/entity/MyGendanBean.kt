/*
 * Mutable holder; the two times are Long and read 0 when omitted, while amounts and issues stay
 * text.
 */
package rdc.live.lottery.entity

/** A plan the member followed; orderNo is the paging cursor. */
class MyGendanBean {
    var orderNo: String? = null
    var planId: Long = 0
    var expertId: Long = 0
    var expertName: String? = null
    var lotteryName: String? = null
    var startIssue: String? = null
    var endIssue: String? = null
    var unitAmount: String? = null
    var betsContent: String? = null
    var stopBetsTime: Long = 0
    var systemTime: Long = 0
}
