package com.alnonia.module_member.bean.local

/** A "more games" lottery entry: cover, title, players and top prize, open or closed. */
class GameMoreTypeBean2(
    val icon: String? = null,
    val title: String? = null,
    val seriesTag: String? = null,
    val lotteryId: String? = null,
    val lotteryName: String? = null,
    val peopleNum: String? = null,
    val gameId: String? = null,
    val money: String? = null,
    val isOpen: Boolean = true
)
