/*
 * Builds the date formats used on the member screens and formats millisecond times with them,
 * including a relative "time ago" label. Every format call returns a new SimpleDateFormat, so
 * callers never share one instance. Times may arrive as Long or as a numeric String; anything else
 * yields an empty string.
 */
package com.alnonia.module_member.utils

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date patterns of the member screens and the calls that format times (milliseconds, as Long or numeric String) with them.
 */
object DateUtil {

    /** A day, in the order the language reads it: 2024-03-05 in simplified Chinese, else 05-03-2024 (DialogDateSelDialog
     * turns the latter round into year-first for its wheels). */
    fun formatFrontOne(): SimpleDateFormat =
        SimpleDateFormat(if (isZH_CN()) "yyyy-MM-dd" else "dd-MM-yyyy", Locale.getDefault())

    /**
     * Day plus hours and minutes, e.g. 2024-03-05 14:07.
     */
    fun formatFrontOne2(): SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    fun formatOverallData(): SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    /**
     * Month, day and time, without the year.
     */
    fun formatOverallData5(): SimpleDateFormat = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())

    /**
     * The same pattern as formatOverallData.
     */
    fun formatOverallSeven(): SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    /** True when the app runs in simplified Chinese for mainland China. */
    fun isZH_CN(): Boolean = rdc.live.coremodel.util.DateUtil.isZH_CN()

    fun formatLongTime(time: Long, format: DateFormat): String = format.format(Date(time))

    /** A time given as milliseconds (Long or numeric String); a missing or unreadable one shows as "". */
    fun formatUTC(time: Any?, format: DateFormat): String {
        // Works through toString, so 1700000000000L and "1700000000000" both parse. Null, "abc" or
        // "1.7E12" return an empty string.
        val millis = time?.toString()?.toLongOrNull() ?: return ""
        return format.format(Date(millis))
    }

    /** How long ago a time was: 刚刚 under a minute, then minutes, hours, days (under 30), else the date. */
    fun getDescriptionTimeFromTimestamp(time: Any?): String {
        val millis = time?.toString()?.toLongOrNull() ?: return ""
        // A time in the future gives a negative difference, which falls under the first case.
        val diff = System.currentTimeMillis() - millis
        return when {
            diff < 60_000L -> "刚刚"
            // Integer division rounds down: 150000 ms is 2分钟前, and 3599999 ms is 59分钟前.
            diff < 3_600_000L -> "${diff / 60_000L}分钟前"
            diff < 86_400_000L -> "${diff / 3_600_000L}小时前"
            // 30 × 86400000 is computed as a Long (2592000000), which is beyond Int range. From 30
            // days on, the date is shown in formatFrontOne's order.
            diff < 30 * 86_400_000L -> "${diff / 86_400_000L}天前"
            else -> formatFrontOne().format(Date(millis))
        }
    }
}
