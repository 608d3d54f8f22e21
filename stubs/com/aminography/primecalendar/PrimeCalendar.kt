// Stand-in for PrimeCalendar's PrimeCalendar (com.aminography.primecalendar; not served): one day, on
// java.util.Calendar, read and set under the names the app's code calls: ࢠ() year, ޤ() month (0-based),
// ލ() day of month, ވ(field) a Calendar field, ࢨ(field, value) sets one (out-of-range values roll over).
package com.aminography.primecalendar

import java.util.Calendar

open class PrimeCalendar(internal val calendar: Calendar = Calendar.getInstance()) {
    fun ࢠ(): Int = calendar[Calendar.YEAR]
    fun ޤ(): Int = calendar[Calendar.MONTH]
    fun ލ(): Int = calendar[Calendar.DAY_OF_MONTH]
    fun ވ(field: Int): Int = calendar[field]
    fun ࢨ(field: Int, value: Int) = calendar.set(field, value)
}
