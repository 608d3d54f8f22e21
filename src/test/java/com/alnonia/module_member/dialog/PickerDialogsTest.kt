/*
 * Drives the selection and input dialogs through newInstance and show, and checks what each one
 * hands back through its callback. The test never touches the wheels or the calendar as a user
 * would, so it calls their listeners directly, and the values sent to those listeners are what the
 * callbacks return. Every tap is followed by draining the main looper.
 */
package com.alnonia.module_member.dialog

import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CalendarView
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.alnonia.module_member.R
import com.cv.impl.bean.CoinTypeBean
import com.cv.impl.constant.AppBaseLiveData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/** Choice and input dialogs that nothing in the build opens yet, through their own newInstance + show. */
@RunWith(RobolectricTestRunner::class)
class PickerDialogsTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val fm get() = activity.supportFragmentManager

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /** the buttons ignore a tap within 600 ms (wall clock) of the last one */
    private fun later() = Thread.sleep(610)
    private fun <T : View> DialogFragment.v(id: Int): T = requireView().findViewById(id)
    private fun DialogFragment.click(id: Int) { v<View>(id).performClick(); idle() }

    @Test
    fun dateRangeQuickPickCallsBackLabelAndCode() {
        val picked = mutableListOf<Pair<String, Int>>()
        val dialog = DialogDateSelDialogNew3.newInstance().apply { mCallBack = { label, code -> picked += label to code } }
        dialog.show(fm); idle()
        dialog.click(R.id.tvLastWeek)
        // The last-week quick pick calls back its label with code 3 and closes the dialog.
        assertEquals(listOf("上周" to 3), picked)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun periodRangeDialogHandsBackPresetsAndPickedRanges() {
        val calls = mutableListOf<List<Any>>()
        val preset = DialogDateSelDialogNew2.newInstance().apply { mCallBack = { s, e, n, label -> calls += listOf(s, e, n, label) } }
        preset.show(fm); idle()
        preset.click(R.id.tvYesterday)
        // The yesterday preset leaves both dates empty and passes 50 with a matching label.
        assertEquals(listOf<Any>("", "", 50, "期 50"), calls.single())

        val range = DialogDateSelDialogNew2.newInstance().apply { mCallBack = { s, e, n, label -> calls += listOf(s, e, n, label) } }
        range.show(fm); idle()
        range.click(R.id.tvConfirm)
        // Confirming before any start date is picked shows a toast and calls nothing back.
        assertEquals("请选择开始日期", ShadowToast.getTextOfLatestToast())
        val month = (range.v<ViewGroup>(R.id.calendarView)).getChildAt(0) as CalendarView
        // CalendarView keeps its date-change listener on a private delegate object. The field is
        // looked up through the delegate's class and its superclasses, made accessible and read,
        // so the test can call it as a day tap would.
        val delegate = CalendarView::class.java.getDeclaredField("mDelegate").apply { isAccessible = true }.get(month)
        val pick = generateSequence<Class<*>>(delegate.javaClass) { it.superclass }.firstNotNullOf {
            runCatching { it.getDeclaredField("mOnDateChangeListener") }.getOrNull()
        }.apply { isAccessible = true }.get(delegate) as CalendarView.OnDateChangeListener
        val today = Calendar.getInstance()
        // Calendar.MONTH is zero-based. This first pick sets the start date, and tapping flEndDay
        // makes the next pick the end date.
        pick.onSelectedDayChange(month, today[Calendar.YEAR], today[Calendar.MONTH], 1)
        later(); range.click(R.id.flEndDay)
        pick.onSelectedDayChange(month, today[Calendar.YEAR], today[Calendar.MONTH], 2)
        // The end day shows as day-month-year, so the zero-based month needs +1; for example,
        // month index 2 shows as 03.
        assertEquals(String.format("02-%02d-%d", today[Calendar.MONTH] + 1, today[Calendar.YEAR]), range.v<TextView>(R.id.tvEndDay).text.toString())
        later(); range.click(R.id.tvConfirm)
        val ym = String.format("%d-%02d", today[Calendar.YEAR], today[Calendar.MONTH] + 1)
        // A picked range comes back as year-month-day strings for start and end, with 0 in third
        // place where the preset gave 50.
        assertEquals(listOf<Any>("$ym-01", "$ym-02", 0), calls.last().take(3))
        assertFalse(range.isAdded)
    }

    @Test
    fun videoSpeedMarksTheCurrentSpeedAndHandsBackTheNewOne() {
        var speed: Float? = null
        val dialog = VideoSpeedDialog.newInstance().apply { mSpeed = 0.75f; sucCallback = { speed = it } }
        dialog.show(fm); idle()
        // mSpeed 0.75 marks the 0.75 button selected and leaves the 1x button unselected.
        assertTrue(dialog.v<View>(R.id.tv075).isSelected)
        assertFalse(dialog.v<View>(R.id.tv1).isSelected)
        dialog.click(R.id.tv2)
        assertEquals(2f, speed)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun transferWayPickerConfirmsTheRowTurnedTo() {
        var picked: Pair<String, String>? = null
        val dialog = DialogTransferSelDialog.newInstance(titleText = "钱包类型").apply { mCallBack = { t, n -> picked = t to n } }
        dialog.show(fm); idle()
        assertEquals(Gravity.BOTTOM, dialog.dialog!!.window!!.attributes.gravity)
        assertEquals("钱包类型", dialog.v<TextView>(R.id.titleView).text.toString())
        val picker = dialog.v<NumberPicker>(R.id.simplePickerView)
        assertEquals("网银转账", picker.displayedValues[picker.value])
        // Firing the value-change listener from 0 to 2 chooses the third row without changing the
        // picker's own value; confirm then returns that row's code and name.
        shadowOf(picker).onValueChangeListener.onValueChange(picker, 0, 2)
        dialog.click(R.id.tvConfirm)
        assertEquals("3" to "ATM现金入账", picked)
    }

    @Test
    fun dateTimeSheetHandsBackTheDayHourAndMinuteTurnedTo() {
        var picked: Triple<String, String, String>? = null
        val dialog = DialogDateSelDialog.newInstance().apply { mCallBack = { d, h, m -> picked = Triple(d, h, m) } }
        dialog.show(fm); idle()
        val wheels = dialog.v<ViewGroup>(R.id.datePickerView)
        // The first three children of the date wheel container are the year, month and day
        // pickers.
        val (year, month, day) = (0..2).map { wheels.getChildAt(it) as NumberPicker }
        val today = Calendar.getInstance()
        assertEquals(today[Calendar.DAY_OF_MONTH], day.value)
        assertEquals(today[Calendar.MONTH] + 1, month.value)
        // The day wheel's maximum is today's day, so no later day of this month can be picked.
        assertEquals(today[Calendar.DAY_OF_MONTH], day.maxValue)
        val hours = dialog.v<NumberPicker>(R.id.simplePickerView1)
        assertEquals(String.format("%02d", today[Calendar.HOUR_OF_DAY]), hours.displayedValues[hours.value])
        // The day wheel's value is set to 1 before the listener hears of the change, so the wheel
        // and the listener agree.
        shadowOf(day).onValueChangeListener.onValueChange(day, day.value, 1.also { day.value = it })
        // Hour 9 and minute 5 come back zero-padded as 09 and 05.
        shadowOf(hours).onValueChangeListener.onValueChange(hours, hours.value, 9)
        val minutes = dialog.v<NumberPicker>(R.id.simplePickerView2)
        shadowOf(minutes).onValueChangeListener.onValueChange(minutes, minutes.value, 5)
        dialog.click(R.id.tvConfirm)
        // The date is returned as day-month-year, so picking day 1 gives 01 followed by the padded
        // month and the year.
        val ym = String.format("%02d-%d", month.value, year.value)
        assertEquals(Triple("01-$ym", "09", "05"), picked)
    }

    @Test
    fun transferInChecksTheAmountAgainstTheBalance() {
        // The dialog reads the balance and coin type from the shared AppBaseLiveData, so both are
        // set before it is shown.
        AppBaseLiveData.balanceLiveData.value = 50.8
        AppBaseLiveData.coinTypeLiveData.value = CoinTypeBean("2", "USDT", typeRate = 0.14)
        var amount: String? = null
        val dialog = TransInNoticeDialog.newInstance().apply { confirmCallback = { amount = it } }
        dialog.show(fm); idle()
        val input = dialog.v<EditText>(R.id.etInput)
        // The hint drops the fraction and shows 50 for a balance of 50.8.
        assertEquals("可转入 50", input.hint.toString())
        assertEquals("0.14USDT", dialog.v<TextView>(R.id.tvCoin1).text.toString())

        // Confirming with an empty input shows a toast and returns nothing.
        dialog.click(R.id.tvConfirm)
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast())
        input.setText("60")
        later()
        dialog.click(R.id.tvConfirm)
        // 60 is more than 50.8, so confirm shows a toast and does not call back.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast())
        assertNull(amount)
        input.setText("50.5")
        later()
        dialog.click(R.id.tvConfirm)
        // 50.5 is above the hint's 50 but within 50.8, so it is accepted; the check uses the full
        // balance, not the whole number shown.
        assertEquals("50.5", amount)
        assertFalse(dialog.isAdded)
    }
}
