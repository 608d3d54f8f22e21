/*
 * TextView setters that format number-like values through toBigDecimalMy, so bad input shows zero.
 */
package com.cv.impl.ext

import android.widget.TextView
import java.math.RoundingMode

/** Shows the number with two decimals: "12.345" shows "12.35", "3" shows "3.00". */
fun TextView.setNumber2Point(number: Any?) {
    // null shows "0.00".
    text = number.toBigDecimalMy().setScale(2, RoundingMode.HALF_UP).toPlainString()
}

/** Shows the number without trailing zeros: "1200.00" shows "1200", "3.50" shows "3.5". */
fun TextView.setNumberNo00(number: Any?) {
    // toPlainString keeps 1000 from showing as "1E+3" once zeros are stripped.
    text = number.toBigDecimalMy().stripTrailingZeros().toPlainString()
}
