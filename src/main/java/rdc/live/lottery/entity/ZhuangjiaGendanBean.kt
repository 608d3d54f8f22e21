/*
 * Mutable holder; unlike the other beans, expertId is a String here, and documentary starts at 0,
 * read as not followed.
 */
package rdc.live.lottery.entity

/** An expert's plan (documentary 2 = already followed). */
class ZhuangjiaGendanBean {
    var id: Long = 0
    var planId: Long = 0
    var expertId: String = ""
    var expertName: String = ""
    var lotteryName: String? = null
    var startIssue: String? = null
    var endIssue: String? = null
    var betsUnitAmount: String? = null
    var betsContent: String? = null
    var lastIssueStopTime: Long = 0
    var documentary: Int = 0
}
