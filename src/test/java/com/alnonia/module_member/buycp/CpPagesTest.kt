package com.alnonia.module_member.buycp

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnonia.module_member.R
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.dialog.RuleCpDialog3
import com.alnonia.module_member.item.layoutRows
import com.alnonia.module_member.item.row
import com.alnonia.module_member.main3.MainActivity3
import com.cv.impl.api.ApiUrl
import com.cv.impl.bean.FullDataAttribute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CpPagesTest {

    /** Opens lottery [id] of [series] through CPBaseFragment's start, as the app's buttons do. */
    private fun open(id: String, series: String): Pair<FragmentParentActivity, CPBaseFragment> {
        TestBackend.start()
        val home = Robolectric.buildActivity(MainActivity3::class.java).setup().get()
        CPBaseFragment.startFragment(home, id, series)
        val page = Robolectric.buildActivity(FragmentParentActivity::class.java, shadowOf(home).nextStartedActivity)
            .setup().get()
        return page to page.getCurrentFragment() as CPBaseFragment
    }

    private fun FragmentParentActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun FragmentParentActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun tap(v: View) { v.performClick(); Thread.sleep(610) }

    @Test
    fun sscPageShowsDrawAndMenuAndSwitchesTabsHistoryAndRules() {
        val (page, host) = open("1101", CPBaseFragment.SERIES_SSC)
        assertTrue(host is CPSSCFragment)
        TestBackend.waitFor { !page.shown(R.id.tvLoading) && page.text(R.id.tvTitle) == "重庆时时彩" }
        assertEquals("1,2,3,4,5", page.text(R.id.tvLastNum))
        assertEquals("第20260101-002期", page.text(R.id.tvIssue))
        assertEquals(2, page.findViewById<RecyclerView>(R.id.recyclerLeft).adapter!!.itemCount)
        assertEquals(2, page.findViewById<RecyclerView>(R.id.recyclerRight).adapter!!.itemCount)
        tap(page.findViewById(R.id.tvTypeChat))
        assertTrue(page.shown(R.id.containerChat) && !page.shown(R.id.llBet))
        tap(page.findViewById(R.id.tvTypeToday))
        assertTrue(page.shown(R.id.containerToday) && page.findViewById<View>(R.id.tvTypeToday).isSelected)
        tap(page.findViewById(R.id.tvTypeBet))
        assertTrue(page.shown(R.id.llBet) && !page.shown(R.id.containerToday))
        tap(page.findViewById(R.id.tvShowHistory))
        assertTrue(page.shown(R.id.flHistory))
        tap(page.findViewById(R.id.flHistory))
        assertFalse(page.shown(R.id.flHistory))
        tap(page.findViewById(R.id.tvRule))
        TestBackend.waitFor { host.childFragmentManager.findFragmentByTag("RuleCpDialog3") is RuleCpDialog3 }
    }

    @Test
    fun failedLoadShowsItsTextAndATapRetries() {
        val backend = TestBackend.start()
        backend.answer(ApiUrl.Lottery.detailInfo, "500", "系统繁忙")
        val (page, _) = open("1101", CPBaseFragment.SERIES_SSC)
        TestBackend.waitFor { page.text(R.id.tvLoading) == "加载失败点击屏幕重试" }
        backend.forget()
        tap(page.findViewById(R.id.tvLoading))
        TestBackend.waitFor { !page.shown(R.id.tvLoading) }
    }

    @Test
    fun pickedOptionsGoToTheSlipAndAreBetWithAnAmount() {
        val backend = TestBackend.start()
        val (page, host) = open("1101", CPBaseFragment.SERIES_SSC)
        val right = page.findViewById<RecyclerView>(R.id.recyclerRight)
        TestBackend.waitFor { right.adapter!!.itemCount == 2 }
        right.layoutRows()
        fun options() = right.row(0).findViewById<RecyclerView>(R.id.recycler).apply { layoutRows() }
        tap(options().row(0))
        tap(options().row(1))
        assertEquals(listOf("zh_da", "zh_xiao"), host.mShoppingList.map { it.attrTag })
        // Deleting a bet from the slip clears its option.
        val slip = page.findViewById<RecyclerView>(R.id.recyclerShopping).apply { layoutRows() }
        tap(slip.row(1).findViewById(R.id.ivDel))
        TestBackend.waitFor { host.mShoppingList.size == 1 && !(options().adapter as com.drakeet.multitype.MultiTypeAdapter)
            .items.filterIsInstance<FullDataAttribute>()[1].isSel }
        // No amount: refused, nothing sent.
        tap(page.findViewById(R.id.tvBet))
        assertTrue(backend.received.none { it.path == ApiUrl.Lottery.bet })
        page.findViewById<EditText>(R.id.etAmount).setText("10")
        tap(page.findViewById(R.id.tvBet))
        TestBackend.waitFor { host.mShoppingList.isEmpty() }
        val sent = backend.received.last { it.path == ApiUrl.Lottery.bet }.body
        assertTrue(sent, sent.contains("\"issue\":\"20260101-002\"") && sent.contains("zh_da") && sent.contains("\"10\""))
    }

    @Test
    fun todayTabListsTodaysBetsWithTotalsTabsAndDetail() {
        val backend = TestBackend.start()
        val (page, host) = open("1101", CPBaseFragment.SERIES_SSC)
        TestBackend.waitFor { !page.shown(R.id.tvLoading) }
        tap(page.findViewById(R.id.tvTypeToday))
        val list = page.findViewById<View>(R.id.containerToday).findViewById<RecyclerView>(R.id.recycler)
        TestBackend.waitFor { list.adapter!!.itemCount == 2 && page.text(R.id.tvBetMoney).isNotEmpty() }
        assertEquals("15.00", page.text(R.id.tvBetMoney))
        assertEquals("4.80", page.text(R.id.tvWinLoseMoney))
        list.layoutRows()
        assertEquals("大 @1.98", list.row(0).findViewById<TextView>(R.id.tvContent).text.toString())
        tap(page.findViewById(R.id.tvTypeNoOpen))
        TestBackend.waitFor { backend.received.any { it.path == ApiUrl.Lottery.todayOrder && it.query["type"] == "2" } }
        list.layoutRows()
        tap(list.row(0))
        val next = shadowOf(page).nextStartedActivity
        assertEquals("com.alnonia.module_member.main3.LotteryOrderDetailFragment", next.getStringExtra("fragment_name"))
        tap(list.row(1).findViewById(R.id.tvAgain))
        assertTrue(page.shown(R.id.llBet) && host.viewBinding.tvTypeBet.isSelected)
    }

    @Test
    fun pk10HistoryPanelShowsDrawsInThreeModesAndGoesBack() {
        val (page, host) = open("1201", CPBaseFragment.SERIES_PK10)
        assertTrue(host is CPPK10Fragment)
        TestBackend.waitFor { !page.shown(R.id.tvLoading) }
        tap(page.findViewById(R.id.tvShowHistory))
        val list = page.findViewById<View>(R.id.flHistory).findViewById<RecyclerView>(R.id.recycler)
        TestBackend.waitFor { list.adapter!!.itemCount == 2 }
        fun nums() = list.apply { layoutRows() }.row(0).findViewById<TextView>(R.id.tvNums).text.toString()
        assertEquals("1 2 3 4 5", nums())
        tap(page.findViewById(R.id.tvType2))
        assertEquals("小 小 小 小 小", nums())
        tap(page.findViewById(R.id.tvType3))
        assertEquals("单 双 单 双 单", nums())
        tap(page.findViewById(R.id.tvBack))
        assertFalse(page.shown(R.id.flHistory))
    }
}
