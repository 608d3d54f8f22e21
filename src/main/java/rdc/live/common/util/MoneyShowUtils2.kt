/*
 * Converts a value with toDecimal, then formats it with a DecimalFormat pattern and
 * RoundingMode.DOWN. The grouping and decimal signs follow the device's default locale.
 */
package rdc.live.common.util

import rdc.live.common.ext.toDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Money as shown on screen: thousands separators and a fixed number of decimals, cut (not rounded).
 */
object MoneyShowUtils2 {
    /**
     * A new DecimalFormat is made on each call, so no formatter state is shared between calls.
     * DOWN cuts toward zero for negative values too.
     */
    private fun show(value: Any?, pattern: String): String =
        DecimalFormat(pattern).apply { roundingMode = RoundingMode.DOWN }.format(value.toDecimal())

    /** Two decimals: "1234.567" gives "1,234.56". */
    @JvmStatic
    fun getShowMoney2(value: String?): String = show(value, "#,##0.00")

    /** Three decimals: 1234.5678 gives "1,234.567". */
    @JvmStatic
    fun getShowMoney3(value: Double?): String = show(value, "#,##0.000")
}
