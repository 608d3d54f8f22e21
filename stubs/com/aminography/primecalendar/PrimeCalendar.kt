// Stand-in for PrimeCalendar's PrimeCalendar (com.aminography.primecalendar; not served): one day, on
// java.util.Calendar: year, month (0-based), dayOfMonth, get(field) a Calendar field, set(field, value) sets one
// (out-of-range values roll over).
package com.aminography.primecalendar

import java.util.Calendar

open class PrimeCalendar(internal val calendar: Calendar = Calendar.getInstance()) {
    val year: Int get() = calendar[Calendar.YEAR]
    val month: Int get() = calendar[Calendar.MONTH]
    val dayOfMonth: Int get() = calendar[Calendar.DAY_OF_MONTH]
    operator fun get(field: Int): Int = calendar[field]
    operator fun set(field: Int, value: Int) = calendar.set(field, value)
}
