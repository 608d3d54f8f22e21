package rdc.live.coremodel.datamodel.http.entities.hotob

/** A lottery order shared in a chat room that others may follow: its bets, unit amount and betting deadline. */
class LotteryOrderBean {
    var lotteryName: String? = null
    var issue: String? = null
    var betsContent: String? = null
    var betsNum: Int? = null
    var unitAmount: String? = null
    var stopBetTime: Long = 0
}
