/*
 * Holds one parlay row of a bet sheet, with its amounts kept as strings. maxWin and inputMoneyIsOk
 * parse those strings into BigDecimal each time they are read.
 */
package rdc.live.coremodel.bean.hotob

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * A parlay (numX matches in one, 串一) on the OB bet sheet: its bet count, combined odds, amount limits and the
 * amount typed.
 */
class HotObLinkBean(
    val numX: Int = 0,
    val count: Long = 0,
    val odds: String? = null,
    val rangeMin: String? = null,
    val rangeMax: String? = null,
    var betAmount: String? = null
) {
    /** What the amount wins: amount × bets × odds, two decimals. */
    val maxWin: String
        get() = ((betAmount?.toBigDecimalOrNull() ?: BigDecimal.ZERO) * count.toBigDecimal() *
                (odds?.toBigDecimalOrNull() ?: BigDecimal.ZERO)).setScale(2, RoundingMode.DOWN).toPlainString()

    /** The amount is a number within the limits (a missing limit does not bound). */
    fun inputMoneyIsOk(): Boolean {
        // An amount that is null, empty or not a number, such as "abc", fails at once.
        val amount = betAmount?.toBigDecimalOrNull() ?: return false
        val min = rangeMin?.toBigDecimalOrNull()
        val max = rangeMax?.toBigDecimalOrNull()
        // BigDecimal comparison ignores scale and the bounds are inclusive. With min "10" and max
        // "5000", "10.0" passes and "5000.01" fails. A limit that doesn't parse is treated as
        // absent.
        return (min == null || amount >= min) && (max == null || amount <= max)
    }
}
