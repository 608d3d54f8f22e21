/*
 * data stays null until filled, and each element is one hot lottery.
 */
package rdc.live.coremodel.datamodel.http.entities.member

/**
 * The hot lotteries of the home page.
 */
class LotteryHot {
    var data: List<DataNoParcelable>? = null

    /**
     * One hot lottery: its next draw time [phoneOpenTime] and last draw time (epoch ms), and the last drawn
     * numbers (comma-separated; VN: a JSON list of digit strings).
     */
    class DataNoParcelable {
        var lotteryId: String? = null
        var lotteryName: String? = null
        var seriesTag: String? = null
        var icon: String? = null
        /**
         * Both times default to 0 when missing, so 0 means no known time.
         */
        var phoneOpenTime: Long = 0
        var lastLotteryTime: Long = 0
        /**
         * Kept as raw text. Its format depends on the lottery, as described above, so callers
         * split or parse it themselves.
         */
        var lastLotteryNo: String? = null
    }
}
