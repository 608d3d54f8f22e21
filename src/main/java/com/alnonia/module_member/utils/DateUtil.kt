package com.alnonia.module_member.utils

import com.cv.impl.ext.toLongMy
import rdc.live.lottery.utils.TimeUtil
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The app's date patterns, the language check, and time formatting for millisecond timestamps given as numbers or
 * numeric strings.
 */
object DateUtil {

    /** True when the app runs in simplified Chinese for mainland China (zh_CN). */
    fun isZH_CN(): Boolean = rdc.live.coremodel.util.DateUtil.isZH_CN()

    /** Date and time to the second: 2024-05-01 13:45:10. */
    fun formatFrontOne(): SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    /** Date and time to the minute: 2024-05-01 13:45. */
    fun formatFrontOne2(): SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    /** Month, day and time: 05-01 13:45. */
    fun formatOverallData(): SimpleDateFormat = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())

    /** Month and day: 05-01. */
    fun formatOverallData5(): SimpleDateFormat = SimpleDateFormat("MM-dd", Locale.getDefault())

    /** Date and time to the second with slashes: 2024/05/01 13:45:10. */
    fun formatOverallSeven(): SimpleDateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())

    /** [time] (ms, a number or numeric text) in [format]; empty for a missing or blank time. */
    fun formatUTC(time: Any?, format: SimpleDateFormat): String =
        if (time == null || time.toString().isBlank()) "" else format.format(time.toLongMy())

    /** The same as [formatUTC]: [time] (ms) in [format]. */
    fun formatLongTime(time: Any?, format: SimpleDateFormat): String = formatUTC(time, format)

    /** How long ago [createTime] (ms) was: 5分钟前, 昨天, 3天前 ... */
    fun getDescriptionTimeFromTimestamp(createTime: Any?): String =
        TimeUtil.format(System.currentTimeMillis() - createTime.toLongMy())
}
