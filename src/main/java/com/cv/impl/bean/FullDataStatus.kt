package com.cv.impl.bean

/** The statuses of one series' lotteries, read beside the full data. */
class FullDataStatusSeries(var seriesTag: String? = null, var lottery: List<FullDataStatusLottery>? = null)

/** A lottery's status: 1 open, 2 taken off. */
class FullDataStatusLottery(var lotteryId: String? = null, var lotteryStatus: Int = 0)
