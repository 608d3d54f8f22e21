// The name under which the app's code asks PrimeCalendar (not served) for a calendar of a type, set to now:
// u37f_2.Ԩ(CalendarType).
package u8a0

import com.aminography.primecalendar.PrimeCalendar
import com.aminography.primecalendar.common.CalendarType

object u37f_2 {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun Ԩ(type: CalendarType): PrimeCalendar = PrimeCalendar()
}
