/*
 * Opens notice, chat, report, announcement and rules dialogs through their newInstance and show on
 * a bare FragmentActivity, then checks the rendered text, the web content and what each button
 * hands back. The test never draws a frame, and a RecyclerView creates no child rows until it is
 * laid out, so lists inside the dialogs are measured and laid out by hand before their rows are
 * read. Web content is read from the last data loaded into the Robolectric WebView shadow.
 */
package com.alnonia.module_member.dialog

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.alnonia.module_member.R
import com.alnonia.module_member.bean.net.GameRuleBean
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rdc.live.coremodel.datamodel.http.chat.ObChatBean
import rdc.live.coremodel.datamodel.http.entities.member.Notice
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Notice, chat and rules dialogs that nothing in the build opens yet, through their own newInstance + show. */
@RunWith(RobolectricTestRunner::class)
class NoticeDialogsTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val fm get() = activity.supportFragmentManager

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun <T : View> DialogFragment.v(id: Int): T = requireView().findViewById(id)
    private fun DialogFragment.text(id: Int) = v<TextView>(id).text.toString()
    private fun DialogFragment.click(id: Int) { v<View>(id).performClick(); idle() }
    /**
     * The raw ints 1000 and 3000 carry no mode bits, so they act as UNSPECIFIED measure specs; the
     * fixed layout bounds then give the rows room to be created.
     */
    private fun RecyclerView.laidOut() = apply { measure(1000, 3000); layout(0, 0, 1000, 3000) }
    /**
     * Rows that are not TextViews map to the string "null", because toString on a null text gives
     * "null".
     */
    private fun RecyclerView.rowTexts() = (0 until childCount).map { (getChildAt(it) as? TextView)?.text.toString() }

    @Test
    fun forbiddenShowsDefaultTextAndPlaysTheFirstAnimationOnce() {
        val dialog = ForbiddenDialog.newInstance()
        dialog.show(fm); idle()
        assertEquals("禁言中", dialog.text(R.id.tvContent))
        // A repeat count of 0 means the first animation plays once; the second animation view is
        // expected to be hidden.
        assertEquals(0, dialog.v<LottieAnimationView>(R.id.lottieView1).repeatCount)
        assertFalse(dialog.v<View>(R.id.lottieView2).isShown)
        dialog.click(R.id.tvConfirm)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun chatRetryHandsTheMessageToSendOrDelete() {
        val chat = ObChatBean().apply { msgUserName = "amy" }
        var sent: ObChatBean? = null
        var deleted: ObChatBean? = null
        // Send must hand back the same ObChatBean instance and leave the delete callback
        // untouched.
        val dialog = ChatRetryDialog.newInstance().apply { chatBean = chat; sendCallback = { sent = it }; delCallback = { deleted = it } }
        dialog.show(fm); idle()
        dialog.click(R.id.commAlertSend)
        assertSame(chat, sent)
        assertNull(deleted)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun reportSendsReasonWithBlacklistChoiceAndCancelRowOnlyCloses() {
        val chat = ObChatBean().apply { msgUserName = "bob" }
        val reports = mutableListOf<Pair<ObChatBean?, Boolean>>()
        val dialog = ReportDialog.newInstance(chat).apply { confirmCallback = { c, black -> reports += c to black } }
        dialog.show(fm); idle()
        // The heading is built from the chat's msgUserName.
        assertEquals("举报 bob原因", dialog.text(R.id.tvName))
        val rows = dialog.v<RecyclerView>(R.id.recycler).laidOut()
        // There are three reasons followed by a cancel row; the cancel row at index 3 is used
        // further down.
        assertEquals(listOf("滥发广告", "色情暴力", "恶意刷屏", "取消"), rows.rowTexts())
        // After this tap the blacklist icon reads unselected, and that false is what the report
        // carries.
        dialog.click(R.id.tvAddBlacklist)
        assertFalse(dialog.v<ImageView>(R.id.ivAddBlacklist).isSelected)
        // Tapping the second reason reports the chat with false and closes the dialog.
        rows.getChildAt(1).performClick(); idle()
        assertEquals(listOf<Pair<ObChatBean?, Boolean>>(chat to false), reports)
        assertFalse(dialog.isAdded)

        val again = ReportDialog.newInstance(chat).apply { confirmCallback = { c, black -> reports += c to black } }
        again.show(fm); idle()
        // The cancel row closes the dialog without reporting, so the list still holds the single
        // earlier report.
        again.v<RecyclerView>(R.id.recycler).laidOut().getChildAt(3).performClick(); idle()
        assertEquals(1, reports.size)
        assertFalse(again.isAdded)
    }

    @Test
    fun homeNoticePagesAndRemembersAllIdsWhenNotWantedToday() {
        val notices = (1..3).map { n -> Notice.Data().apply { id = "n$n"; title = "公告$n"; content = "<p>第$n</p>" } }
        val dialog = HomeNoticeDialog.newInstance().apply { mListData = notices.toMutableList() }
        dialog.show(fm); idle()
        assertEquals("公告1", dialog.text(R.id.tvTitle))
        // On the first of three notices the previous button is disabled.
        assertFalse(dialog.v<View>(R.id.tvBefore).isEnabled)
        // Two taps on next move from the first notice to the third.
        dialog.click(R.id.tvAfter)
        Thread.sleep(610) // a second tap within 600 ms is ignored
        dialog.click(R.id.tvAfter)
        assertEquals("公告3", dialog.text(R.id.tvTitle))
        // The WebView last loaded the third notice's HTML content.
        assertTrue(shadowOf(dialog.v<WebView>(R.id.webContent)).lastLoadDataWithBaseURL.data.contains("<p>第3</p>"))
        // On the last notice the next button is disabled.
        assertFalse(dialog.v<View>(R.id.tvAfter).isEnabled)
        // Choosing not to show today and then closing stores all three notice ids as a JSON array
        // in MMKV, under a key that ends with today's date as yyyyMMdd.
        dialog.click(R.id.tvNoShow)
        dialog.click(R.id.tvClose)
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        assertEquals("[\"n1\",\"n2\",\"n3\"]", MMKV.defaultMMKV().decodeString("todayNoShowHtmlIds_$today"))
    }

    @Test
    fun rulesAndHelpDialogsShowTheirText() {
        // A blank rule text makes the rules WebView show its no-data placeholder.
        val cp = RuleCpDialog3.newInstance().apply { mRuleBean = GameRuleBean(" ") }
        cp.show(fm); idle()
        assertTrue(shadowOf(cp.v<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data.contains("暂无数据"))

        val tuiDan = RuleTuiDanDialog.newInstance().apply { mTitle = "推单规则"; mHtml = "<b>规则</b>" }
        tuiDan.show(fm); idle()
        assertEquals("推单规则", tuiDan.text(R.id.commAlertTitle))
        assertTrue(shadowOf(tuiDan.v<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data.contains("<b>规则</b>"))

        val help = HelpDesDialog.newInstance()
        help.show(fm); idle()
        // Index 1 is the second help row; its title is checked after the list is laid out.
        val row = help.v<RecyclerView>(R.id.recyclerView).laidOut().getChildAt(1)
        assertEquals("如何使用：", row.findViewById<TextView>(R.id.tvTitle).text.toString())
        help.click(R.id.ivClose)
        assertFalse(help.isAdded)
    }
}
