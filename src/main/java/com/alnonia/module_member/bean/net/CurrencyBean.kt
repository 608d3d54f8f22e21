package com.alnonia.module_member.bean.net

/** A crypto market line: coin, price (USD), 24 h change % and volume; isLastOnt is the list's last line. */
class CurrencyBean(
    val lotteryId: String? = null,
    val name: String? = null,
    val icon: String? = null,
    val priceUsd: String? = null,
    val changePercent24Hr: String? = null,
    val volumeUsd24Hr: String? = null,
    var isLastOnt: Boolean = false
)
