/*
 * Drives the dialogs with Robolectric on a bare FragmentActivity. Each test sets the dialog's
 * fields and callbacks, shows it, idles the main looper so the transaction lands, then reads
 * views, turns pickers, taps buttons and checks what the callbacks received and whether the dialog
 * is still added.
 */
package com.alnonia.module_member.heartwater.dialog

import android.os.Looper
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.alnonia.module_member.R
import com.alnonia.module_member.heartwater.beans.IssueBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.alnonia.module_member.heartwater.cplive.SwitchIssueDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rdc.live.common.util.cp.CpEnumType
import java.util.Calendar
import java.util.TimeZone

/** The 心水 bottom pickers and sheets that nothing in the build opens yet, through their own newInstance + show. */
@RunWith(RobolectricTestRunner::class)
class HeartWaterDialogsTest {
    /**
     * JUnit makes a new test instance for every test, so each test gets its own activity and no
     * dialog from another test.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val fm get() = activity.supportFragmentManager

    /**
     * show() commits its transaction asynchronously, so nothing is attached until this drains the
     * main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * requireView throws unless the dialog has been shown and idled first.
     */
    private fun <T : View> DialogFragment.v(id: Int): T = requireView().findViewById(id)
    /**
     * Idles after the click so that a dismiss has completed before isAdded is checked.
     */
    private fun DialogFragment.click(id: Int) { v<View>(id).performClick(); idle() }
    /**
     * Calls the picker's listener as a scroll from the current value to i would; picker.value
     * itself stays unchanged.
     */
    private fun NumberPicker.turnTo(i: Int) = shadowOf(this).onValueChangeListener.onValueChange(this, value, i)

    @Test
    fun yearAndIssuePickersHandBackTheRowTurnedTo() {
        var year: String? = null
        val years = SelectYearDialog.newInstance().apply {
            lotteryId = CpEnumType._新澳门6H.id; currentYear = "2021"; mCallBack = { year = it }
        }
        years.show(fm); idle()
        // With N as this year in GMT+8, the list runs N, N-1 … down to 2020, newest first, and
        // currentYear picks its row.
        val now = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"))[Calendar.YEAR]
        val picker = years.v<NumberPicker>(R.id.simplePickerView)
        assertEquals((now downTo 2020).map { "$it" }, picker.displayedValues.toList())
        assertEquals("2021", picker.displayedValues[picker.value])
        assertEquals("年份选择", years.v<TextView>(R.id.tvTitle).text.toString())
        // Row 0 is the current year, so confirm hands back "$now".
        picker.turnTo(0)
        years.click(R.id.tvConfirm)
        assertEquals("$now", year)
        assertFalse(years.isAdded)

        // Starts non-null so the check proves the callback replaced it.
        var issue: IssueBean? = IssueBean("none")
        val issues = SelectIssueDialog.newInstance().apply {
            mutableList = mutableListOf(IssueBean("101"), IssueBean("102"), IssueBean("103"))
            currentIssue = "102"; mCallBack = { issue = it }
        }
        issues.show(fm); idle()
        // Row 2 of the three issues is 103.
        issues.v<NumberPicker>(R.id.simplePickerView).turnTo(2)
        issues.click(R.id.tvConfirm)
        assertEquals(IssueBean("103"), issue)
    }

    @Test
    fun pictureSheetReportsCameraAndDescriptionShowsItsText() {
        var source: String? = null
        val sheet = SelPictureTypeDialog.newInstance().apply { mCallBack = { source = it } }
        sheet.show(fm); idle()
        // The take-picture button reports source "1" and closes the sheet.
        sheet.click(R.id.btnTakePicture)
        assertEquals("1", source)
        assertFalse(sheet.isAdded)

        val about = GenDanDescriptionDialog.newInstance().apply { title = "计划大神说明"; content = "跟单规则" }
        about.show(fm); idle()
        assertEquals("计划大神说明", about.v<TextView>(R.id.tvTitle).text.toString())
        assertEquals("跟单规则", about.v<TextView>(R.id.tvContent).text.toString())
        about.click(R.id.ivClose)
        assertFalse(about.isAdded)
    }

    @Test
    fun betDialogTotalsBetsTimesAmountAndRefusesAnEmptyAmount() {
        var sent: Pair<String, String>? = null
        val bet = ChatRoomCPBetDialog.newInstance().apply {
            lotteryOrderBean = rdc.live.coremodel.datamodel.http.entities.hotob.LotteryOrderBean().apply {
                lotteryName = "重庆时时彩"; issue = "060"; betsNum = 4; unitAmount = "2.00"
                // 37,830,000 ms is 10 h 30 min 30 s from now.
                stopBetTime = System.currentTimeMillis() + 37_830_000
            }
            mCallBack = { amount, coin -> sent = amount to coin }
        }
        bet.show(fm); idle()
        assertEquals("第060期", bet.v<TextView>(R.id.tvQihao).text.toString())
        // hh:mm:ss left: 10 h 30 min 30 s, less the few seconds the test takes.
        assertTrue(bet.v<TextView>(R.id.tvTime).text.startsWith("10:30:"))
        bet.click(R.id.tvCommit)
        // With the amount still empty, commit sends nothing.
        assertEquals(null, sent)
        // a lone decimal point, the first key of ".5", counts as no amount yet
        bet.v<android.widget.EditText>(R.id.inputAmount).setText(".")
        assertEquals(" 0.000", bet.v<TextView>(R.id.tvTotal).text.toString())
        bet.v<android.widget.EditText>(R.id.inputAmount).setText("2.5")
        // The total is 4 bets × 2.5 = 10, shown as " 10.000" with three decimals.
        assertEquals(" 10.000", bet.v<TextView>(R.id.tvTotal).text.toString())
        // Puts more than 600 ms between this tap on tvCommit and the first one.
        Thread.sleep(610)
        bet.click(R.id.tvCommit)
        // Only the amount is checked, not the coin value.
        assertEquals("2.5", sent?.first)
    }

    @Test
    fun issueSwitchListsLiveDrawFirstAndTellsACancelOnce() {
        var cancels = 0
        var picked: Pair<String, Int>? = null
        val cancel = SwitchIssueDialog().apply { mutableList = mutableListOf("059"); mCancelCallBack = { cancels++ } }
        cancel.show(fm); idle()
        // 直播开奖 comes before the issues, so issue 059 sits at row 1.
        assertEquals(listOf("直播开奖", "第059期"), cancel.v<NumberPicker>(R.id.simplePickerView).displayedValues.toList())
        cancel.click(R.id.tvCancel)
        assertEquals(1, cancels)
        val pick = SwitchIssueDialog().apply {
            mutableList = mutableListOf("059"); mCancelCallBack = { cancels++ }; mCallBack = { l, i -> picked = l to i }
        }
        pick.show(fm); idle()
        pick.v<NumberPicker>(R.id.simplePickerView).turnTo(1)
        pick.click(R.id.tvConfirm)
        assertEquals("第059期" to 1, picked)
        // Confirming runs mCallBack only, so the count stays at the one cancel from the first
        // dialog.
        assertEquals(1, cancels)
    }

    @Test
    fun dialogRebuiltByTheSystemClosesUnfilled() {
        // A separate controller is kept here because recreate needs it.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        GenDanTemplateDialog().apply { mubanList = listOf("模板一") }.show(host.get().supportFragmentManager, "template")
        idle()
        // Destroys and rebuilds the activity; the fragment manager restores the dialog under its
        // tag, and the check below expects it gone.
        host.recreate()
        idle()
        assertNull(host.get().supportFragmentManager.findFragmentByTag("template"))
    }
}
