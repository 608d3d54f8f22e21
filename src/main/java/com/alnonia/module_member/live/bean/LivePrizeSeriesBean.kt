package com.alnonia.module_member.live.bean

/** A lottery of a series with its live draw: icon, name, issue, draw time against the server's, and images. */
class LivePrizeSeriesBean(
    val seriesTag: String? = null,
    val lotteryId: String? = null,
    val lotteryName: String? = null,
    val icon: String? = null,
    val issue: String? = null,
    val lotteryTime: Long = 0,
    val systemTime: Long = 0,
    val liveImg: String? = null,
    val playImg: String? = null
)
