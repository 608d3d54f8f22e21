package com.alnonia.module_member.heartwater.beans

import java.io.Serializable

/** A lottery of a series tab ("0" = all lotteries). */
data class Lottery(val lotteryId: String, val lotteryName: String) : Serializable
