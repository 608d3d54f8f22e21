// Stand-in for PrimeCalendar's CalendarType (com.aminography.primecalendar.common; not served): the civil
// (Gregorian) calendar is the one the app uses.
package com.aminography.primecalendar.common

enum class CalendarType { CIVIL }
