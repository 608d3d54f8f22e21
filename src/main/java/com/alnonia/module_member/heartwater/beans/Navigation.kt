package com.alnonia.module_member.heartwater.beans

import java.io.Serializable

/** A lottery series with its lotteries. */
data class Navigation(val seriesName: String, val seriesTag: Int, val lotteryList: List<Lottery>) : Serializable
