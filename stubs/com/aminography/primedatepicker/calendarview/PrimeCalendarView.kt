// Stand-in for PrimeDatePicker's PrimeCalendarView (com.aminography.primedatepicker.calendarview; not served): a
// month calendar (Android's CalendarView) between minDateCalendar and maxDateCalendar that picks a range: a tapped
// day becomes the start or the end, as pickType says, and the listener gets (pickType, null, start, end, null).
// goBack / goForward (and goToPreviousMonth / goToNextMonth, without the animate flag) turn to the previous / next month. The look settings (colours, sizes, typeface, ...) are kept as set.
package com.aminography.primedatepicker.calendarview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.CalendarView
import android.widget.FrameLayout
import com.aminography.primecalendar.PrimeCalendar
import com.aminography.primecalendar.common.CalendarType
import com.aminography.primedatepicker.common.PickType
import java.util.Calendar
import java.util.Locale

class PrimeCalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Only HORIZONTAL here, and the value changes nothing; the library also has VERTICAL.
     */
    enum class FlingOrientation { HORIZONTAL }

    private val month = CalendarView(context)
    private var startDay: PrimeCalendar? = null
    private var endDay: PrimeCalendar? = null
    private var listener: ((PickType, PrimeCalendar?, PrimeCalendar?, PrimeCalendar?, List<PrimeCalendar>?) -> Unit)? = null

    var typeface: Typeface? = null
    var calendarType = CalendarType.CIVIL
    var pickType = PickType.RANGE_START
    var flingOrientation = FlingOrientation.HORIZONTAL
    var locale: Locale = Locale.getDefault()
    var animateSelection = true
    var pickedDayLabelTextColor = 0
    var todayLabelTextColor = 0
    var dayLabelTextColor = 0
    var disabledDayLabelTextColor = 0
    var weekLabelTextColor = 0
    var monthLabelTextColor = 0
    var pickedDayBackgroundColor = 0
    var pickedDayInRangeBackgroundColor = 0
    var pickedDayInRangeLabelTextColor = 0
    var dividerColor = 0
    var dividerInsetBottom = 0
    var dividerInsetTop = 0
    var dividerInsetLeft = 0
    var dividerInsetRight = 0
    var dayLabelTextSize = 0
    var weekLabelTextSize = 0
    var monthLabelTextSize = 0

    var firstDayOfWeek: Int
        get() = month.firstDayOfWeek
        set(value) { month.firstDayOfWeek = value }

    var minDateCalendar: PrimeCalendar? = null
        set(value) { field = value; value?.let { month.minDate = it.calendar.timeInMillis } }

    var maxDateCalendar: PrimeCalendar? = null
        set(value) { field = value; value?.let { month.maxDate = it.calendar.timeInMillis } }

    init {
        addView(month, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        month.setOnDateChangeListener { _, year, m, day ->
            val picked = PrimeCalendar(Calendar.getInstance().apply { clear(); set(year, m, day) })
            val start = startDay
            if (pickType == PickType.RANGE_START || start == null || picked.calendar.before(start.calendar)) {
                startDay = picked
                if (endDay?.calendar?.before(picked.calendar) == true) endDay = null
            } else {
                endDay = picked
            }
            listener?.invoke(pickType, null, startDay, endDay, null)
        }
    }

    fun setOnDayPickedListener(listener: (PickType, PrimeCalendar?, PrimeCalendar?, PrimeCalendar?, List<PrimeCalendar>?) -> Unit) {
        this.listener = listener
    }

    private fun turn(months: Int) {
        val shown = Calendar.getInstance().apply { timeInMillis = month.date; add(Calendar.MONTH, months) }
        month.date = shown.timeInMillis.coerceIn(month.minDate, month.maxDate)
    }

    /** Shows the previous month. */
    @Suppress("UNUSED_PARAMETER")
    fun goBack(animate: Boolean) = turn(-1)

    /** Shows the next month. */
    @Suppress("UNUSED_PARAMETER")
    fun goForward(animate: Boolean) = turn(1)

    fun goToPreviousMonth() = turn(-1)

    fun goToNextMonth() = turn(1)
}
