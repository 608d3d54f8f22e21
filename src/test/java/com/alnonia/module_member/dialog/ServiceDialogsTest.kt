/*
 * Drives the image notice, event red-envelope, task list and sport order popups inside a bare
 * Robolectric FragmentActivity, with the TestBackend fake server answering their requests. Each
 * test shows the popup, then idles the main looper so posted work runs before any view is read. It
 * then asserts on the rendered views, on the page the popup starts and on what it persists in
 * MMKV. Requests recorded by the backend are read back to check query parameters. `today` is
 * formatted once per test instance so the MMKV keys the dialogs build for the current day can be
 * matched.
 */
package com.alnonia.module_member.dialog

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alnonia.module_member.R
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.bean.net.EventBean
import com.alnonia.module_member.bean.net.SportOrderDetailBean
import com.alnonia.module_member.main2.dialog.SportOrderDetailDialog
import com.alnonia.module_member.recharge2024.RechargeCenterActivity
import com.alnonia.module_member.routeFromThisApp
import com.alnonia.module_member.user.EventDetailFragment
import com.alnonia.module_member.user.page
import com.alnonia.module_member.user.task.EventTaskFragment
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rdc.live.coremodel.datamodel.http.chat.TaskBean
import rdc.live.coremodel.datamodel.http.entities.member.Notice
import rdc.live.coremodel.datamodel.http.entities.member.NoticeDetailBean
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The image notice, event and task popups, which nothing in the build opens: through their own newInstance/constructor + show. */
@RunWith(RobolectricTestRunner::class)
class ServiceDialogsTest {
    /**
     * Started at construction, so every test sees its canned answers; `received` collects each
     * request the code under test makes.
     */
    private val backend = TestBackend.start()
    /**
     * setup() moves the activity through create, start and resume, so the fragment transactions
     * issued by show() can commit.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * A getter rather than a stored value, so each use reads the activity's manager at call time.
     */
    private val fm get() = activity.supportFragmentManager
    /**
     * Locale.US keeps the digits ASCII, matching the yyyyMMdd day suffix the dialogs append to
     * their MMKV keys.
     */
    private val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

    /**
     * Drops any answers overridden during the test; recorded requests are not what it clears, as
     * EuroPagesTest counts a request made before forget.
     */
    @After
    fun tearDown() = backend.forget()

    /**
     * Robolectric's main looper is paused, so clicks and show() only take effect once its queued
     * tasks are run here.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * requireView throws until the dialog has created its view, so this is only usable after
     * show() and idle().
     */
    private fun DialogFragment.v(id: Int): View = requireView().findViewById(id)
    /**
     * Idles after the tap because click handlers may post navigation or dismissal.
     */
    private fun DialogFragment.click(id: Int) { v(id).performClick(); idle() }
    /**
     * Forces a measure and layout with fixed bounds, so the adapter binds its rows and getChildAt
     * and findViewHolderForAdapterPosition return views.
     */
    private fun RecyclerView.laidOut() = apply { measure(1000, 2000); layout(0, 0, 1000, 2000) }
    private fun startedPage(): String? {
        // A page may be started from the activity or from the application context, so both queues
        // are checked, activity first; reading an intent removes it from its queue.
        val intent: Intent? = shadowOf(activity).nextStartedActivity ?: shadowOf(activity.application).nextStartedActivity
        // Returns the name of the fragment the started host will show, or null if nothing was
        // started.
        return intent?.getStringExtra("fragment_name")
    }

    @Test
    fun imageNoticePagesJumpsByTypeAndIsClosedForToday() {
        // The first page carries jumpType "2" with an activity id and title and is expected to
        // open the event detail page; the second carries jumpType "3" and is expected to open the
        // task page.
        val pages = listOf(NoticeDetailBean().apply { jumpType = "2"; activityId = "e1"; activityTitle = "首充" },
            NoticeDetailBean().apply { jumpType = "3" })
        val dialog = HomeNoticeImgDialog.newInstance().apply { mNoticeData = Notice.Data().apply { id = "img7"; imgList = pages.toMutableList() } }
        dialog.show(fm); idle()
        val pager = dialog.v(R.id.viewPager) as ViewPager2
        // On the first of the two pages the previous button starts disabled.
        assertFalse(dialog.v(R.id.tvBefore).isEnabled)
        (pager.getChildAt(0) as RecyclerView).laidOut().getChildAt(0).performClick(); idle()
        assertEquals(EventDetailFragment::class.java.name, startedPage())
        dialog.click(R.id.tvAfter)
        assertEquals(1, pager.currentItem)
        // After one step the pager sits at index 1, the last of two pages, so next is disabled
        // too.
        assertFalse(dialog.v(R.id.tvAfter).isEnabled)
        Thread.sleep(610) // a tap within 600 ms of the last is ignored
        (pager.getChildAt(0) as RecyclerView).laidOut().findViewHolderForAdapterPosition(1)!!.itemView.performClick(); idle()
        // Read directly rather than through startedPage because the whole intent is needed to
        // build the task page.
        val taskPage = shadowOf(activity).nextStartedActivity ?: shadowOf(activity.application).nextStartedActivity
        assertEquals(EventTaskFragment::class.java.name, taskPage.getStringExtra("fragment_name"))
        // Its task tab lists the task types and the first type's tasks.
        val tasks = page(taskPage).findViewById<RecyclerView>(R.id.recyclerView)
        // The task list fills asynchronously from the backend, so the test polls until one row is
        // present.
        TestBackend.waitFor { tasks.adapter!!.itemCount == 1 }
        // The task request is sent with the first type's typeId.
        assertEquals("1", backend.received.last { it.path == "/LIVE-MEMBER/task/list" }.query["typeId"])
        val tabs = (tasks.parent as View).findViewById<RecyclerView>(R.id.tabLayout).laidOut()
        val first = tabs.getChildAt(0).findViewById<TextView>(R.id.tvName)
        // Label and selection are compared as one pair so a failure shows both values.
        assertEquals("每日任务" to true, first.text.toString() to first.isSelected)
        assertEquals(2, tabs.adapter!!.itemCount)
        dialog.click(R.id.tvClose)
        assertFalse(dialog.isAdded)
        // Closing stores the notice id as a JSON array under a key that ends in today's date, so
        // the notice is only held back for that day.
        assertEquals("[\"img7\"]", MMKV.defaultMMKV().decodeString("todayNoShowImgIds_$today"))
    }

    @Test
    fun eventPopupOpensTheEventAndStoresDontShowByTimeType() {
        // activityTimeType "2" selects the daily don't-show key; the HTML in the content is
        // rendered, so the view shows the text without tags.
        val daily = EventBean().apply { id = "ev1"; activityTitle = "签到红包"; activityContent = "<b>每日领取</b>"; activityTimeType = "2" }
        val dialog = OpenEventRedEnvelopeDialog.newInstance(daily)
        dialog.show(fm); idle()
        assertEquals("签到红包", (dialog.v(R.id.tvTitle) as TextView).text.toString())
        assertEquals("每日领取", (dialog.v(R.id.tvContent) as TextView).text.toString())
        dialog.click(R.id.tvNoShow)
        dialog.click(R.id.ivClose)
        // Ticking don't-show and then closing stores true under a key built from today's date and
        // the event id.
        assertTrue(MMKV.defaultMMKV().decodeBool("everyDayNoShowEvent_${today}_ev1"))

        // This event has no activityTimeType set.
        val once = OpenEventRedEnvelopeDialog.newInstance(EventBean().apply { id = "ev2" })
        once.show(fm); idle()
        once.click(R.id.tvSubmit)
        assertEquals(EventDetailFragment::class.java.name, startedPage())
        assertFalse(once.isAdded)
        // MMKV's decodeBool returns false for an absent key, so this checks that submitting does
        // not write the one-time key.
        assertFalse(MMKV.defaultMMKV().decodeBool("oneTimeNoShowEvent_ev2"))
    }

    @Test
    fun taskListLoadsTheFirstTypesTasksAndHandsBackThePickedTask() {
        var picked: TaskBean? = null
        // The callback receives the TaskBean of the tapped row.
        val popup = TaskListPopupView(activity).apply { setCallback { picked = it } }
        popup.show(); idle()
        val tasks = popup.findViewById<RecyclerView>(R.id.recyclerView)
        // Polls with a fresh layout each time until the first row has a bound title, which needs
        // both the type and the task requests to finish.
        TestBackend.waitFor { tasks.laidOut().findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tvTitle) != null }
        val tabs = popup.findViewById<RecyclerView>(R.id.tabLayout).laidOut()
        assertEquals("每日任务", tabs.getChildAt(0).findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("1", backend.received.last { it.path == "/LIVE-MEMBER/task/list" }.query["typeId"])
        val row = tasks.getChildAt(0)
        assertEquals("分享一次注单", row.findViewById<TextView>(R.id.tvTitle).text.toString())
        // progressView is a nested RecyclerView; this task lays out one child in it.
        assertEquals(1, row.findViewById<RecyclerView>(R.id.progressView).laidOut().childCount)
        row.performClick(); idle()
        assertEquals("11", picked?.id)
        // A null parent shows that picking a task also removes the popup.
        assertNull(popup.parent)
    }

    @Test
    fun sportOrderConfirmShowsTheOrderWithoutResultsAndHandsBackItsNumber() {
        val order = SportOrderDetailBean().apply {
            // With betAmount 10 and rate 1.5, the money line is expected to read 10 × 1.5 = 15
            // shown to three decimals, "15.000".
            betAmount = "10"; rate = "1.5"; orderNo = "SP01"; passType = "2串1"; createTime = "0"
            recordList = listOf(SportOrderDetailBean.Record().apply { matchName = "A vs B"; result = "2:1" })
        }
        var confirmed: String? = null
        // showGoDetail is false, so the order info link stays hidden (checked below); confirmClick
        // receives the order number.
        val dialog = SportOrderDetailDialog.newInstance().apply { data = order; showGoDetail = false; confirmClick = { confirmed = it } }
        dialog.show(fm); idle()
        assertEquals("15.000", (dialog.v(R.id.orderMoneyValue) as TextView).text.toString())
        assertEquals("2串1", (dialog.v(R.id.passTypeColonValue) as TextView).text.toString())
        assertFalse(dialog.v(R.id.tvOrderInfo).isShown)
        val match = (dialog.v(R.id.betList) as RecyclerView).laidOut().getChildAt(0)
        assertEquals("A vs B", match.findViewById<TextView>(R.id.tvMatch).text.toString())
        // The record has a result set, yet its result view is not shown in this dialog.
        assertFalse(match.findViewById<View>(R.id.tvResult).isShown)
        routeFromThisApp()
        dialog.click(R.id.ivRecharge)
        // The recharge page is expected in the application's started queue rather than the
        // activity's.
        assertEquals(RechargeCenterActivity::class.java.name, shadowOf(activity.application).nextStartedActivity.component!!.className)
        dialog.click(R.id.confirmOrder)
        assertEquals("SP01", confirmed)
        // Confirming both hands back "SP01" and dismisses the dialog.
        assertFalse(dialog.isAdded)
    }
}
