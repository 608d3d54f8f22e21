/*
 * Checks the referral member list and commission detail pages against TestBackend, reading both
 * the rendered rows and the query strings of the requests each page sends. A backend is started
 * per test instance, and forget() after each test drops any scripted answer. The member list test
 * scripts a failure first, then clears it so the tap-to-retry path loads real rows. It then
 * follows the tier tab and the name search into the request parameters. The commission test checks
 * the unfiltered first request, then picks a date range through the date dialog and checks the
 * range sent.
 */
package com.alnonia.module_member.referralbonus

import android.view.View
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnonia.module_member.R
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.dialog.DialogDateSelDialogNew
import com.alnonia.module_member.item.layoutRows
import com.alnonia.module_member.item.row
import com.alnonia.module_member.item.text
import com.alnonia.module_member.user.openFromMine
import com.cv.impl.api.ApiUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReferralPagesTest {
    private val backend = TestBackend.start()

    @After
    fun tearDown() = backend.forget()

    @Test
    fun memberListByTierAndNameWithRetry() {
        // Every memberList request answers with code 500 until forget() is called, so the first
        // load fails into the retry text.
        backend.answer(ApiUrl.Referral.memberList, "500", "服务器错误")
        val page = openFromMine("会员列表")
        val loading = page.findViewById<TextView>(R.id.tvLoading)
        TestBackend.waitFor { loading.text.toString() == "加载失败点击屏幕重试" }
        // Clearing the answer before the retry tap makes the second request succeed and hide the
        // loading view.
        backend.forget()
        loading.performClick()
        val list = page.findViewById<RecyclerView>(R.id.recyclerMemberList)
        TestBackend.waitFor { loading.visibility == View.GONE }
        list.layoutRows()
        assertEquals("VIP1", list.row(0).text(R.id.tvInfo1))

        page.findViewById<View>(R.id.tvVip2Member).performClick()
        // The tier tab must request the list again with level=2. The wait reads the latest
        // memberList request, since earlier ones carried other levels.
        TestBackend.waitFor { backend.received.last { it.path == ApiUrl.Referral.memberList }.query["level"] == "2" }
        TestBackend.waitFor { list.adapter!!.itemCount == 2 }
        list.layoutRows()
        assertEquals("500", list.row(0).text(R.id.tvInfo1))

        page.findViewById<View>(R.id.ivSearch).performClick()
        // submit=true fires the query as if confirmed. The name search must keep the level chosen
        // before it, which the next assertion checks.
        page.findViewById<SearchView>(R.id.searchName).setQuery("推荐甲", true)
        TestBackend.waitFor { backend.received.last { it.path == ApiUrl.Referral.memberList }.query["memberName"] == "推荐甲" }
        assertEquals("2", backend.received.last { it.path == ApiUrl.Referral.memberList }.query["level"])
    }

    @Test
    fun commissionDetailByTierAndDateRange() {
        val page = openFromMine("佣金明细")
        // The sum label reads 1笔 once the single record has arrived.
        TestBackend.waitFor { page.findViewById<TextView>(R.id.tvSumAccount).text.toString() == "1笔" }
        val list = page.findViewById<RecyclerView>(R.id.rcylvCommissionDetail)
        list.layoutRows()
        assertEquals("12.5", list.row(0).text(R.id.tvAmount))
        // The first request carries an empty startTime, meaning no date range has been picked yet.
        assertEquals("", backend.received.last { it.path == ApiUrl.Referral.rebateList }.query["startTime"])

        page.findViewById<View>(R.id.ivDate).performClick()
        val fm = page.getCurrentFragment()!!.childFragmentManager
        // The dialog is shown through a fragment transaction. Running pending transactions makes
        // it findable by tag right away.
        fm.executePendingTransactions()
        val dialog = fm.findFragmentByTag("DialogDateSelDialogNew") as DialogDateSelDialogNew
        dialog.requireDialog().findViewById<View>(R.id.tvToday).performClick()
        assertEquals("今日", page.findViewById<TextView>(R.id.tvRangeDate).text.toString())
        TestBackend.waitFor { backend.received.last { it.path == ApiUrl.Referral.rebateList }.query["startTime"] != "" }
        val sent = backend.received.last { it.path == ApiUrl.Referral.rebateList }.query
        // Both times are epoch milliseconds. A whole day is 86,400,000 ms, and 00:00:00 to
        // 23:59:59 gives 86,399,000, so both an end at 23:59:59 and one at the next midnight fall
        // inside the bounds.
        assertTrue(sent["endTime"]!!.toLong() - sent["startTime"]!!.toLong() in 86_000_000..86_400_000)
    }
}
