/*
 * As a data class, its equality and copy cover all six fields, money and sel included. For
 * example, 100 platform units at typeRate 7 show as 700.
 */
package com.cv.impl.bean

/**
 * A coin (currency) the wallet can show amounts in: an amount in the platform coin times [typeRate] is the
 * amount in this coin.
 */
data class CoinTypeBean(
    val id: String? = null,
    val name: String? = null,
    val icon: String? = null,
    val typeRate: Double = 1.0,
    /** The balance shown in this coin, as text (set by the coin list). */
    var money: String? = null,
    /** Whether the row shows as chosen. */
    var sel: Boolean = false
) {
    val isSel: Boolean
        get() = sel

    /**
     * The comparison ignores case, and a null name gives false.
     */
    val isUsdt: Boolean
        get() = name.equals("USDT", ignoreCase = true)

    /** A copy that later changes of this item's money or sel do not touch. */
    fun myCopy(): CoinTypeBean = copy()
}
