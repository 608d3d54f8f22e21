package com.alnonia.module_member.heartwater.beans

/** An expert of a ranking strip ("null" fields fill an empty place). */
data class Win(
    val expertId: String, val expertName: String, val value: String, val expertIcon: String, val lotteryName: String,
    val rank: String
)
