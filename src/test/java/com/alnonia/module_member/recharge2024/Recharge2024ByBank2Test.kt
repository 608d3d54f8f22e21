/*
 * Checks the bank-transfer deposit form started by Recharge2024ByBank2Fragment.startFragment: the
 * payee details it shows, copying the card number, the time and transfer-type pickers, and when
 * submit is enabled. openAndFill takes the form to a filled state, and the two tests then submit
 * it. One checks the fields in the savePayOrder request and the success notice; the other has the
 * backend refuse the order and checks that its message is shown as a toast. After each test
 * forget() clears the backend, since the refusal answer set there would otherwise stay.
 */
package com.alnonia.module_member.recharge2024

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.alnonia.module_member.R
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.bean.net.PayAwayBean
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.dialog.DialogDateSelDialog
import com.alnonia.module_member.dialog.NoticeDialog
import com.cv.impl.api.ApiUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.URLDecoder
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class Recharge2024ByBank2Test {
    @After
    fun reset() = TestBackend.backend.forget()

    /** Opens the form through its companion start, as the bank-transfer deposit's first step does, and fills it in. */
    private fun openAndFill(): Pair<FragmentParentActivity, Fragment> {
        TestBackend.start()
        val app = RuntimeEnvironment.getApplication()
        Thread.sleep(2010) // the start refuses a second open within 2 s
        // The bean's bank name, branch, payee and card number, and the amount "500", are what the
        // form shows.
        Recharge2024ByBank2Fragment.startFragment(app, PayAwayBean(id = "p1", paywayName = "工商银行", receivingBank = "北京分行",
            receivingCardNo = "6222000011112222", reveivingName = "收款公司"), "1", "500")
        // The start goes through the application context, so the intent is read from the
        // application's queue.
        val page = Robolectric.buildActivity(FragmentParentActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val form = page.getCurrentFragment()!!
        fun text(id: Int) = page.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("工商银行", "北京分行", "收款公司", "6222000011112222", "500"),
            listOf(R.id.tvBankName2, R.id.tvBankName3, R.id.tvAccount, R.id.tvBankNum, R.id.tvRechargeAmount).map(::text))
        // The transfer time is filled in when the form opens.
        assertTrue(text(R.id.editTime).isNotBlank())
        val submit = page.findViewById<TextView>(R.id.tvSubmit)
        // Submit stays disabled until every field is filled.
        assertFalse(submit.isEnabled)
        page.findViewById<View>(R.id.tvCopyBankNum).performClick()
        // The copy button puts the card number on the system clipboard.
        assertEquals("6222000011112222", app.getSystemService(android.content.ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())
        // The time picker opens; the transfer-type picker, confirmed as it opens, fills its first type.
        page.findViewById<View>(R.id.vBgTime).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(form.childFragmentManager.fragments.any { it is DialogDateSelDialog })
        (form.childFragmentManager.fragments.first { it is DialogDateSelDialog } as DialogFragment).dismissAllowingStateLoss()
        page.findViewById<View>(R.id.vBgType).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val types = form.childFragmentManager.findFragmentByTag("DialogTransferSelDialog") as DialogFragment
        // Confirmed without moving the picker, so the first type is chosen.
        types.dialog!!.findViewById<View>(R.id.tvConfirm).performClick()
        assertEquals("网银转账", text(R.id.editType))
        assertFalse(submit.isEnabled)
        page.findViewById<EditText>(R.id.editUser).setText("李四")
        // Typing the payer's name is the last field, and submit turns on.
        assertTrue(submit.isEnabled)
        return page to form
    }

    @Test
    fun submittedOrderIsSentWithTodaysTimeAndConfirmed() {
        // Set before the form opens, so its time text is written and read under en_US.
        Locale.setDefault(Locale.US)
        val (page, form) = openAndFill()
        page.findViewById<View>(R.id.tvSubmit).performClick()
        TestBackend.waitFor { form.childFragmentManager.fragments.any { it is NoticeDialog } }
        // The body is URL-encoded, so it is decoded before the checks.
        val sent = URLDecoder.decode(TestBackend.backend.received.last { it.path == ApiUrl.Member.savePayOrder }.body, "UTF-8")
        listOf("李四", "6222000011112222", "p1", "500").forEach { assertTrue(sent, sent.contains(it)) }
        // remitType, then non-word characters, then 1 as a whole word.
        assertTrue(sent, Regex("remitType\\W+1\\b").containsMatchIn(sent))
        // The form's initial time (now, to the minute) is sent as it reads under en_US.
        val remitTime = Regex("remitTime\\D+(\\d+)").find(sent)!!.groupValues[1].toLong()
        // The form keeps the time only to the minute, so the sent time falls up to about a minute
        // before now; 120 s leaves room for the test's run time. Example: filled at 10:05:40, it
        // reads 10:05, is sent as 10:05:00 and lies 40 s back.
        assertTrue(sent, System.currentTimeMillis() - remitTime in 0..120_000)
        val notice = form.childFragmentManager.fragments.first { it is NoticeDialog } as NoticeDialog
        assertEquals("充值提交成功", notice.title)
    }

    @Test
    fun aRefusedOrderShowsTheServersMessage() {
        // start() returns the backend, which answers savePayOrder with code 500 and the message
        // 渠道维护中.
        TestBackend.start().answer(ApiUrl.Member.savePayOrder, "500", "渠道维护中")
        val (page, form) = openAndFill()
        page.findViewById<View>(R.id.tvSubmit).performClick()
        TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == "渠道维护中" }
        // A refused order shows no success notice.
        assertTrue(form.childFragmentManager.fragments.none { it is NoticeDialog })
    }
}
