/*
 * Turns the date-picker texts of a range into epoch-millisecond strings for requests. A bare date
 * is padded with a start-of-day or end-of-day time, then parsed in the device's default time zone.
 */
package com.cv.impl.utils

import java.text.SimpleDateFormat
import java.util.Locale

/** Request times from the dates the date pickers give. */
object MyTimeFormat {
    /**
     * The ms of a range's ends as text: [start] "yyyy-MM-dd" from its 00:00:00, [end] "yyyy-MM-dd" to its 23:59:59, or
     * "yyyy-MM-dd HH:mm:ss" as given. A date that cannot be read gives "".
     */
    fun formatParamDate(start: String, end: String): Pair<String, String> =
        ms(start, "00:00:00") to ms(end, "23:59:59")

    private fun ms(date: String, time: String): String {
        // Text of ten characters or fewer counts as a date without a time and gets the given time
        // appended.
        val full = if (date.trim().length <= 10) "${date.trim()} $time" else date.trim()
        return runCatching { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(full)!!.time.toString() }.getOrDefault("")
    }
}
