package rdc.live.coremodel.datamodel.http.entities.member.game

/** A lottery's state: the last draw (issue, numbers) and the next one (issue, time). */
class LotteryBean {
    var lotteryId: String? = null
    var lotteryName: String? = null
    var lastIssue: String? = null
    var lastLotteryNo: String? = null
    var lastCoinPriceUsd: String? = null
    var issue: String? = null
    var lotteryNo: String? = null
    var lotteryTime: String? = null
}
