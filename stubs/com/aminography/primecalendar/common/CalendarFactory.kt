// Stand-in for PrimeCalendar's CalendarFactory (com.aminography.primecalendar.common; not served):
// newInstance(CalendarType) makes a calendar of that type, set to now.
package com.aminography.primecalendar.common

import com.aminography.primecalendar.PrimeCalendar

object CalendarFactory {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun newInstance(type: CalendarType): PrimeCalendar = PrimeCalendar()
}
