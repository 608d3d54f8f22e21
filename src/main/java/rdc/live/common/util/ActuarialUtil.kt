package rdc.live.common.util

import java.math.BigDecimal

/** Exact decimal arithmetic for amounts and rates. */
object ActuarialUtil {

    /** [a] × [b] in decimal, as plain text without trailing zeros (0.125 × 100 = "12.5"). */
    @JvmStatic
    fun mul(a: Double, b: Double): String =
        BigDecimal(a.toString()).multiply(BigDecimal(b.toString())).stripTrailingZeros().toPlainString()
}
