/*
 * Shows a dash in the given TextView, ignoring the string and number.
 */
package com.alnonia.module_member.buycp

import android.widget.TextView

internal object DashPlaceholderFunction : (TextView, String, Int) -> Unit {
    override fun invoke(tv: TextView, num: String, i: Int) {
        tv.text = "-"
    }
}
