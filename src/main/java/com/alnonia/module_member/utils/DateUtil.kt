package com.alnonia.module_member.utils

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import rdc.live.lottery.utils.TimeUtil

/**
 * Date texts in the order the app's language reads them: year first in simplified Chinese, day first otherwise.
 */
object DateUtil {

    /** True when the app runs in simplified Chinese for mainland China. */
    @JvmStatic
    fun isZH_CN(): Boolean = rdc.live.coremodel.util.DateUtil.isZH_CN()

    private fun pattern(zh: String, other: String): DateFormat =
        SimpleDateFormat(if (isZH_CN()) zh else other, Locale.getDefault())

    /** A day: 2024-03-05, or 05-03-2024. */
    @JvmStatic
    fun formatFrontOne(): DateFormat = pattern("yyyy-MM-dd", "dd-MM-yyyy")

    /** A day and time to the second: 2024-03-05 08:09:10, or 05-03-2024 08:09:10. */
    @JvmStatic
    fun formatFrontOne2(): DateFormat = pattern("yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy HH:mm:ss")

    /** A day and time to the second, as [formatFrontOne2]. */
    @JvmStatic
    fun formatOverallData(): DateFormat = formatFrontOne2()

    /** A day of the year and time to the minute: 03-05 08:09, or 05-03 08:09. */
    @JvmStatic
    fun formatOverallData5(): DateFormat = pattern("MM-dd HH:mm", "dd-MM HH:mm")

    /** A day and time to the minute: 2024-03-05 08:09, or 05-03-2024 08:09. */
    @JvmStatic
    fun formatOverallSeven(): DateFormat = pattern("yyyy-MM-dd HH:mm", "dd-MM-yyyy HH:mm")

    /** [time] (ms) written with [format]. */
    @JvmStatic
    fun formatUTC(time: Long, format: DateFormat): String = format.format(Date(time))

    /** [time] (ms) written with [format]. */
    @JvmStatic
    fun formatLongTime(time: Long, format: DateFormat): String = formatUTC(time, format)

    /** How long ago [time] (ms) was, e.g. 5分钟前. */
    @JvmStatic
    fun getDescriptionTimeFromTimestamp(time: Long): String = TimeUtil.format(Date(time))
}
