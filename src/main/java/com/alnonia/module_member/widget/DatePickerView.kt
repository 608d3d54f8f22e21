/*
 * Provides three NumberPicker wheels for year, month and day, limited to a start and an end day.
 * setDate sets the bounds and the picked day. After any user turn, fitRanges narrows month and day
 * to what the year and month allow, then the listener receives [year, month, day]. Setting a value
 * in code does not trigger the wheels' listeners, so setDate reports nothing.
 */
package com.alnonia.module_member.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.NumberPicker
import java.util.Calendar

/**
 * Three wheels (year, month, day) that pick a day between two days; each turn hands [year, month, day] to the
 * listener.
 */
class DatePickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val year = NumberPicker(context)
    private val month = NumberPicker(context)
    private val day = NumberPicker(context)
    /**
     * Day bounds held as [year, month, day]. These defaults apply until setDate replaces them.
     */
    private var start = intArrayOf(1970, 1, 1)
    private var end = intArrayOf(2100, 12, 31)
    private var listener: ((IntArray) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        listOf(year, month, day).forEach {
            // Without wrapping, a wheel stops at its ends instead of cycling past them.
            it.wrapSelectorWheel = false
            addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            // The ranges are fitted before the listener reads the values, because changing a
            // NumberPicker's min or max clamps its value. Example with end day 2024-06-15: turning
            // the year from 2023 (Dec 31) to 2024 clamps the month to 6 and the day to 15.
            it.setOnValueChangedListener { _, _, _ ->
                fitRanges()
                listener?.invoke(intArrayOf(year.value, month.value, day.value))
            }
        }
    }

    /** Whether the wheels draw lines above and below the picked row. */
    fun setOldLine(show: Boolean) {
        // Roughly one dp, rounded to pixels: density 2.75 gives 3 px, and 0 hides the lines.
        val px = if (show) (resources.displayMetrics.density + 0.5f).toInt() else 0
        listOf(year, month, day).forEach { it.selectionDividerHeight = px }
    }

    /** Days as yyyy-MM-dd: the first and last that may be picked, and the one picked now. */
    fun setDate(startDay: String, endDay: String, current: String) {
        start = parse(startDay)
        end = parse(endDay)
        val now = parse(current)
        // The order matters. The year range comes first. fitRanges then sets the month range for
        // that year before the month is set, or the month would be clamped to the old range. It
        // runs again so the day range matches the new month.
        year.minValue = start[0]
        year.maxValue = end[0]
        year.value = now[0]
        fitRanges()
        month.value = now[1]
        fitRanges()
        day.value = now[2]
    }

    fun setListener(listener: (IntArray) -> Unit) {
        this.listener = listener
    }

    /**
     * Parses "2024-03-05" as [2024, 3, 5]. A non-numeric part throws NumberFormatException, and
     * fewer than three parts fail on access.
     */
    private fun parse(text: String): IntArray = text.trim().split("-").map { it.toInt() }.toIntArray()

    /** Keeps month and day within the allowed days and the picked month's length. */
    private fun fitRanges() {
        month.minValue = if (year.value == start[0]) start[1] else 1
        month.maxValue = if (year.value == end[0]) end[1] else 12
        // Calendar months count from 0, hence the -1. clear() drops the current time so only the
        // year and month count. February 2024 gives 29.
        val length = Calendar.getInstance().apply { clear(); set(year.value, month.value - 1, 1) }
            .getActualMaximum(Calendar.DAY_OF_MONTH)
        // The start day applies only in the start month of the start year, and the end day only in
        // the end month of the end year. Every other month runs from 1 to its own length.
        day.minValue = if (year.value == start[0] && month.value == start[1]) start[2] else 1
        day.maxValue = if (year.value == end[0] && month.value == end[1]) end[2] else length
    }
}
