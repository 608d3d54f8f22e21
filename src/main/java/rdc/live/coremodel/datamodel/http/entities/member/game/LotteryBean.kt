package rdc.live.coremodel.datamodel.http.entities.member.game

/**
 * A lottery's draw info: the issue now on sale ([issue], closing at [lotteryTime], ms left) and the last drawn issue
 * ([lastIssue], its numbers [lastLotteryNo] - blank until drawn). The last-number request answers with [issue] and
 * [lotteryNo]; online digital coins also carry the last USD price.
 */
class LotteryBean(
    var lotteryId: String? = null,
    var lotteryName: String? = null,
    var issue: String? = null,
    var lotteryTime: String? = null,
    var lastIssue: String? = null,
    var lastLotteryNo: String? = null,
    var lotteryNo: String? = null,
    var lastCoinPriceUsd: String? = null
)
