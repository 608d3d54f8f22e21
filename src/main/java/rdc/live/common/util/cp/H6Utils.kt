package rdc.live.common.util.cp

/** The mark-six tables and the time of the lottery's next draw. */
object H6Utils {
    /** When the issue on sale closes (epoch ms); 0 before any draw info was read. */
    var mCurrentLotteryTime: Long = 0L

    /** [lotteryTime] is the ms left until the issue on sale closes. */
    fun initAfterLotteryInfo(lotteryTime: Long) {
        mCurrentLotteryTime = System.currentTimeMillis() + lotteryTime
    }
}
