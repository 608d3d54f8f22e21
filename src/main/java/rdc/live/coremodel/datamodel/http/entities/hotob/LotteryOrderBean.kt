/*
 * A mutable holder filled from JSON. Amounts are strings except expectWinAmount and profit, which
 * are doubles, and betsNum is a nullable Int.
 */
package rdc.live.coremodel.datamodel.http.entities.hotob

/**
 * A lottery order shared in a chat room that others may follow: its bets, unit amount and betting deadline; its play,
 * buy time (ms), amount, expected win and profit, and its state ([status] 1 to confirm, 5 lost, 6 won, 10 cancelled,
 * 12 failed; [version] 1 to confirm, 10 failed).
 */
class LotteryOrderBean {
    var lotteryName: String? = null
    var issue: String? = null
    var betsContent: String? = null
    var betsNum: Int? = null
    var unitAmount: String? = null
    /**
     * stopBetTime and buyTime default to 0 when the answer omits them.
     */
    var stopBetTime: Long = 0
    var playName: String? = null
    var playClassName: String? = null
    var buyTime: Long = 0
    var amount: String? = null
    var expectWinAmount: Double = 0.0
    var profit: Double = 0.0
    /**
     * status and version are separate codes and are read independently.
     */
    var status: Int = 0
    var version: Int = 0
}
