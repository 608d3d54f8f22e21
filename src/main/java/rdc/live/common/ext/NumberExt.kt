/*
 * Number formatting that first turns any value into a BigDecimal through toDecimal, where missing
 * or unparsable input becomes zero. It then rounds or cuts to a fixed scale and prints without an
 * exponent; formatMoney adds thousands grouping.
 */
package rdc.live.common.ext

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

/** The value as a BigDecimal: numbers and numeric text; null, blank or unparsable values give zero. */
fun Any?.toDecimal(): BigDecimal = when (this) {
    // A BigDecimal is returned as it is; every other value is parsed from its text, so a Double
    // keeps its printed form and 0.1 becomes exactly 0.1 rather than its binary value.
    null -> BigDecimal.ZERO
    is BigDecimal -> this
    else -> toString().trim().toBigDecimalOrNull() ?: BigDecimal.ZERO
}

/**
 * toPlainString avoids exponent forms such as 1E+3.
 */
private fun Any?.scaled(scale: Int, mode: RoundingMode): String = toDecimal().setScale(scale, mode).toPlainString()

/** Two decimals, rounded half up: "1.005" gives "1.01", 3 gives "3.00". */
fun Any?.to2point(): String = scaled(2, RoundingMode.HALF_UP)

@JvmName("to2pointOf")
fun to2point(value: Any?): String = value.to2point()

/** Three decimals, rounded half up: "1.2345" gives "1.235". */
fun Any?.to3point(): String = scaled(3, RoundingMode.HALF_UP)

/** Five decimals, rounded half up. */
fun Any?.to5point(): String = scaled(5, RoundingMode.HALF_UP)

/** Three decimals, cut: 1.2349 gives "1.234". */
fun Any?.to3pointDown(): String = scaled(3, RoundingMode.DOWN)

@JvmName("to3pointDownOf")
fun to3pointDown(value: Any?): String = value.to3pointDown()

/** One decimal, cut: 12.39 gives "12.3". */
fun Any?.to1pointDown(): String = scaled(1, RoundingMode.DOWN)

/** Without trailing zeros: 5.0 gives "5", "2.50" gives "2.5". */
fun Any?.delEnd0(): String = toDecimal().stripTrailingZeros().toPlainString()

@JvmName("delEnd0Of")
fun delEnd0(value: Any?): String = value.delEnd0()

/** Two digits at least: 7 gives "07", 12 gives "12". */
fun Int.to2Num(): String = if (this in 0..9) "0$this" else toString()

/**
 * Negative numbers are not padded: -3 gives "-3".
 */
@JvmName("to2NumOf")
fun to2Num(value: Int): String = value.to2Num()

/** Two digits at least, as in a clock: 7 gives "07". */
fun Int.to2Num2(): String = String.format(java.util.Locale.US, "%02d", this)

/** The text as a number; null, blank or unparsable text gives 0.0. */
fun String?.toDouble(): Double = toDecimal().toDouble()

/** Compares the two values as numbers: -1, 0 or 1. */
fun Any?.compareSize(other: Any?): Int = toDecimal().compareTo(other.toDecimal())

/**
 * Money with thousands separators, cut (not rounded) to two decimals: with [showDecimal] always two
 * decimals ("1,234.50"), otherwise without trailing zeros ("1,234.5", "1,000").
 */
fun formatMoney(value: Any?, showDecimal: Boolean): String {
    // # digits let decimals be dropped, while 0.00 forces two. Separators follow the device
    // locale's format symbols.
    val format = DecimalFormat(if (showDecimal) "#,##0.00" else "#,##0.##")
    // DOWN cuts toward zero: 1234.567 with showDecimal gives "1,234.56".
    format.roundingMode = RoundingMode.DOWN
    return format.format(value.toDecimal())
}

/**
 * A null value formats as 0, or 0.00 with showDecimal.
 */
fun BigDecimal?.formatMoney(showDecimal: Boolean): String = formatMoney(this, showDecimal)
