/*
 * Robolectric tests for the order record page, which FragmentParentActivity opens with
 * OrderSortFragment after logging in as test01. The first test reads the list request sent to
 * TestBackend, then drives copying an order number, opening a settled order's details, the
 * date-range dialog and the back button. The second recreates the activity to check that a rebuilt
 * followed-orders page requests only followed orders and still reloads on a new date range.
 */
package com.alnonia.module_member.user

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnonia.module_member.R
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.dialog.DialogDateSelDialogNew
import com.alnonia.module_member.item.layoutRows
import com.alnonia.module_member.item.row
import com.cv.impl.api.ApiUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OrderRecordTest {
    private val backend = TestBackend.start()

    @Test
    fun fourStatusPagesWithDateRangeDetailAndCopy() {
        logInTest01()
        // As TuiDanClick1 (not in yet) opens it: by class, with "orderType" "1".
        FragmentParentActivity.startFragment(RuntimeEnvironment.getApplication(), OrderSortFragment::class.java,
            android.os.Bundle().apply { putString("orderType", "1") })
        val page = nextAppPage()
        val list = { page.findViewById<RecyclerView>(R.id.recyclerView) }
        // Waits until the list shows two orders; orderType "1" must reach the history request as
        // reqOrderStatus "1".
        TestBackend.waitFor { list()?.adapter?.itemCount == 2 }
        val sent = backend.received.last { it.path == ApiUrl.TuiDan.myTuiDanHistory }.query
        assertEquals("1", sent["reqOrderStatus"])

        list().layoutRows()
        // Tapping the order number copies "T002" to the clipboard and shows a "复制成功" toast.
        list().row(1).findViewById<View>(R.id.tvOrderNo).performClick()
        val clip = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("T002", clip.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        // Only a settled order opens its details (published orders by plan id).
        list().row(1).performClick()
        list().row(0).performClick()
        val detail = nextPage(page)
        assertEquals(OrderDetailsFragment::class.java.name, detail.mFragmentName)
        // The first commit's ViewOrderDetailsBodyBindingImpl shows the order the stand-in sends for that id.
        val text = { id: Int -> detail.findViewById<TextView>(id).text.toString() }
        TestBackend.waitFor { text(R.id.moneyView).isNotEmpty() }
        // Details are requested by the order's id, "P001".
        assertEquals("P001", backend.received.last { it.path == ApiUrl.TuiDan.tuiDanOrderDetail }.query["id"])
        assertEquals(listOf("P001", "英超 让球", "已结算", "100 / 190", "中奖金额"),
            listOf(R.id.planTitle, R.id.titleTypeView, R.id.settlementStatus, R.id.moneyView, R.id.winningAmountView).map(text))

        page.findViewById<View>(R.id.dateView).performClick()
        // The date view belongs to the single child fragment of the current page, which shows the
        // dialog; pending transactions are run so the dialog can be found by its tag.
        val record = page.getCurrentFragment()!!.childFragmentManager.fragments.single()
        record.childFragmentManager.executePendingTransactions()
        val dialog = record.childFragmentManager.findFragmentByTag("DialogDateSelDialogNew") as DialogDateSelDialogNew
        dialog.requireDialog().findViewById<View>(R.id.tvToday).performClick()
        assertEquals("今日", page.findViewById<TextView>(R.id.dateView).text.toString())
        // Choosing today relabels the date view "今日" and sends a history request whose startTime
        // differs from the first.
        TestBackend.waitFor { backend.received.last { it.path == ApiUrl.TuiDan.myTuiDanHistory }.query["startTime"] != sent["startTime"] }

        page.findViewById<View>(R.id.ivBack).performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun followedOrdersRebuiltByTheSystemStayFollowed() {
        logInTest01()
        FragmentParentActivity.startFragment(RuntimeEnvironment.getApplication(), OrderSortFragment::class.java,
            android.os.Bundle().apply { putString("orderType", "2") })
        val page = Robolectric.buildActivity(FragmentParentActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup()
        // Both list endpoints are watched, so a rebuilt page that requested plain history would
        // show up here.
        val lists = listOf(ApiUrl.TuiDan.myTuiDanHistory, ApiUrl.TuiDan.myFollowTuiDanList)
        fun asked() = backend.received.map { it.path }.filter { it in lists }
        TestBackend.waitFor { ApiUrl.TuiDan.myFollowTuiDanList in asked() }
        val before = asked().size
        page.recreate()
        TestBackend.waitFor { asked().size > before }
        // After recreate() the new requests go only to the followed list, so orderType "2"
        // survives the rebuild.
        assertEquals(listOf(ApiUrl.TuiDan.myFollowTuiDanList), asked().drop(before).distinct())
        // A range picked then reloads the page shown, which the system rebuilt.
        page.get().findViewById<View>(R.id.dateView).performClick()
        val record = page.get().getCurrentFragment()!!.childFragmentManager.fragments.single()
        record.childFragmentManager.executePendingTransactions()
        (record.childFragmentManager.findFragmentByTag("DialogDateSelDialogNew") as DialogDateSelDialogNew)
            .requireDialog().findViewById<View>(R.id.tvToday).performClick()
        // The range picked on the rebuilt page reaches the followed list as a startTime.
        TestBackend.waitFor { backend.received.last { it.path == ApiUrl.TuiDan.myFollowTuiDanList }.query["startTime"] != null }
    }
}
