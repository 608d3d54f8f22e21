/*
 * Drives each lottery series' betting page (SSC, PK10, lotto, VN, mark six, digital) against the
 * test backend. open builds MainActivity3 and reaches the page either through the mine page's 彩票投注
 * row or through CPBaseFragment.startFragment. It then replays the started intent into
 * FragmentParentActivity and returns the page with its CPBaseFragment. Tests pick options in
 * nested RecyclerViews and follow the fragment's mShoppingList, its view-model LiveData and the
 * requests the backend recorded. forgetAnswers drops every per-path answer after each test, so the
 * next test starts from the defaults.
 */
package com.alnonia.module_member.buycp

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnonia.module_member.R
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.dialog.RuleCpDialog3
import com.alnonia.module_member.bean.local.NumExpandBean
import com.alnonia.module_member.item.CpNumberVNParentItem3
import com.alnonia.module_member.item.HotCpHItem
import com.alnonia.module_member.item.RowHost
import com.alnonia.module_member.item.layoutRows
import com.alnonia.module_member.item.text
import com.alnonia.module_member.item.row
import com.alnonia.module_member.main3.MainActivity3
import com.alnonia.module_member.main3.MainMineFragment
import com.cv.impl.api.ApiUrl
import com.cv.impl.bean.FullDataAttribute
import rdc.live.coremodel.datamodel.http.entities.member.LotteryHot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CpPagesTest {

    /** Opens lottery [id] of [series] through CPBaseFragment's start (the SSC one from the mine page's row). */
    private fun open(id: String, series: String): Pair<FragmentParentActivity, CPBaseFragment> {
        // start always hands back the same backend, so a test may start it and set answers before
        // calling open.
        TestBackend.start()
        val home = Robolectric.buildActivity(MainActivity3::class.java).setup().get()
        if (series == CPBaseFragment.SERIES_SSC) {
            home.changeTab(MainMineFragment::class.java)
            val mine = home.supportFragmentManager.findFragmentByTag(MainMineFragment::class.java.name)!!
            // The mine fragment's view is a ScrollView whose single LinearLayout child holds
            // TextView rows. single throws unless exactly one row carries the text.
            val rows = (mine.view as android.widget.ScrollView).getChildAt(0) as android.widget.LinearLayout
            (0 until rows.childCount).map { rows.getChildAt(it) as TextView }.single { it.text == "彩票投注" }.performClick()
        } else CPBaseFragment.startFragment(home, id, series)
        // Both routes leave the page's intent as home's next started activity.
        val page = Robolectric.buildActivity(FragmentParentActivity::class.java, shadowOf(home).nextStartedActivity)
            .setup().get()
        return page to page.getCurrentFragment() as CPBaseFragment
    }

    @After
    fun forgetAnswers() = TestBackend.backend.forget()

    /** The right-hand list's group [i] and its option rows, laid out. */
    private fun options(page: FragmentParentActivity, i: Int = 0): RecyclerView {
        // The right list holds one row per group, and each row has an inner list of options. Both
        // are laid out so their rows exist.
        val right = page.findViewById<RecyclerView>(R.id.recyclerRight).apply { layoutRows() }
        return right.row(i).findViewById<RecyclerView>(R.id.recycler).apply { layoutRows() }
    }

    /**
     * A row in the left list chooses the play class, which refills the right list.
     */
    private fun pickClass(page: FragmentParentActivity, i: Int) =
        tap(page.findViewById<RecyclerView>(R.id.recyclerLeft).apply { layoutRows() }.row(i))

    private fun FragmentParentActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun FragmentParentActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    /**
     * Every tap is followed by 610 ms of real time, so successive taps are more than 600 ms apart.
     */
    private fun tap(v: View) { v.performClick(); Thread.sleep(610) }

    @Test
    fun sscPageShowsDrawAndMenuAndSwitchesTabsHistoryAndRules() {
        val (page, host) = open("1101", CPBaseFragment.SERIES_SSC)
        assertTrue(host is CPSSCFragment)
        // The title appears only after the detail answer, which is the point where loading ends.
        TestBackend.waitFor { !page.shown(R.id.tvLoading) && page.text(R.id.tvTitle) == "重庆时时彩" }
        assertEquals("1,2,3,4,5", page.text(R.id.tvLastNum))
        val balls = page.findViewById<RecyclerView>(R.id.recyclerLastNum).apply { layoutRows() }
        // Draw numbers are zero-padded to two digits: the fifth number, 5, shows as "05".
        assertEquals("05", balls.row(4).findViewById<TextView>(R.id.tvNum).text.toString())
        assertEquals("第20260101-002期", page.text(R.id.tvIssue))
        assertEquals(2, page.findViewById<RecyclerView>(R.id.recyclerLeft).adapter!!.itemCount)
        assertEquals(2, page.findViewById<RecyclerView>(R.id.recyclerRight).adapter!!.itemCount)
        tap(page.findViewById(R.id.tvTypeChat))
        // Each tab shows its own container and hides the others: chat hides the bet area, and bet
        // hides today's list.
        assertTrue(page.shown(R.id.containerChat) && !page.shown(R.id.llBet))
        tap(page.findViewById(R.id.tvTypeToday))
        assertTrue(page.shown(R.id.containerToday) && page.findViewById<View>(R.id.tvTypeToday).isSelected)
        tap(page.findViewById(R.id.tvTypeBet))
        assertTrue(page.shown(R.id.llBet) && !page.shown(R.id.containerToday))
        tap(page.findViewById(R.id.tvShowHistory))
        assertTrue(page.shown(R.id.flHistory))
        // The history overlay closes when the overlay itself is tapped.
        tap(page.findViewById(R.id.flHistory))
        assertFalse(page.shown(R.id.flHistory))
        tap(page.findViewById(R.id.tvRule))
        // The rules open as a child dialog fragment under this tag. The wait allows the fragment
        // transaction to run.
        TestBackend.waitFor { host.childFragmentManager.findFragmentByTag("RuleCpDialog3") is RuleCpDialog3 }
    }

    @Test
    fun failedLoadShowsItsTextAndATapRetries() {
        val backend = TestBackend.start()
        // Every detail request now gets a 500 answer, so the page stays on its failure text.
        backend.answer(ApiUrl.Lottery.detailInfo, "500", "系统繁忙")
        val (page, _) = open("1101", CPBaseFragment.SERIES_SSC)
        TestBackend.waitFor { page.text(R.id.tvLoading) == "加载失败点击屏幕重试" }
        // The override is dropped before the retry tap, so the retried request gets the default
        // success.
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
        tap(options(page).row(0))
        tap(options(page).row(1))
        // Each tapped option adds its tag, and the slip keeps the order of the taps.
        assertEquals(listOf("zh_da", "zh_xiao"), host.mShoppingList.map { it.attrTag })
        val slip = page.findViewById<RecyclerView>(R.id.recyclerShopping).apply { layoutRows() }
        // Deleting slip row 1 removes zh_xiao and deselects option 1 of the group.
        tap(slip.row(1).findViewById(R.id.ivDel))
        // filterIsInstance keeps only the option beans from the adapter's items, so index 1 is the
        // second option.
        TestBackend.waitFor { host.mShoppingList.size == 1 && !(options(page).adapter as com.drakeet.multitype.MultiTypeAdapter)
            .items.filterIsInstance<FullDataAttribute>()[1].isSel }
        // No amount: refused, nothing sent.
        fun bets() = backend.received.count { it.path == ApiUrl.Lottery.bet }
        // Counting bet requests before and after shows that the tap without an amount sent
        // nothing.
        val sentBefore = bets()
        tap(page.findViewById(R.id.tvBet))
        assertEquals(sentBefore, bets())
        page.findViewById<EditText>(R.id.etAmount).setText("10")
        // A bet carries the current issue from the detail answer, so the tap waits until that has
        // arrived.
        TestBackend.waitFor { host.mViewModel.detailInfoLiveData.value?.data?.issue != null } // the issue on sale
        tap(page.findViewById(R.id.tvBet))
        // A successful bet empties the slip.
        TestBackend.waitFor { host.mShoppingList.isEmpty() }
        val sent = backend.received.last { it.path == ApiUrl.Lottery.bet }.body
        // The body is also passed as the failure message, so a mismatch prints what was sent. The
        // amount travels as the string "10".
        assertTrue(sent, sent.contains("\"issue\":\"20260101-002\"") && sent.contains("zh_da") && sent.contains("\"10\""))
    }

    @Test
    fun todayTabListsTodaysBetsWithTotalsTabsAndDetail() {
        val backend = TestBackend.start()
        val (page, host) = open("1101", CPBaseFragment.SERIES_SSC)
        TestBackend.waitFor { !page.shown(R.id.tvLoading) }
        tap(page.findViewById(R.id.tvTypeToday))
        val list = page.findViewById<View>(R.id.containerToday).findViewById<RecyclerView>(R.id.recycler)
        // The totals come from a separate answer from the rows, so the wait covers both.
        TestBackend.waitFor { list.adapter!!.itemCount == 2 && page.text(R.id.tvBetMoney).isNotEmpty() }
        // Money is shown with two decimals.
        assertEquals("15.00", page.text(R.id.tvBetMoney))
        assertEquals("4.80", page.text(R.id.tvWinLoseMoney))
        list.layoutRows()
        // A bet row reads as the option's name, then "@", then its odds.
        assertEquals("大 @1.98", list.row(0).findViewById<TextView>(R.id.tvContent).text.toString())
        tap(page.findViewById(R.id.tvTypeNoOpen))
        // The 未开奖 tab asks todayOrder again with type 2.
        TestBackend.waitFor { backend.received.any { it.path == ApiUrl.Lottery.todayOrder && it.query["type"] == "2" } }
        list.layoutRows()
        tap(list.row(0))
        val next = shadowOf(page).nextStartedActivity
        // Tapping a row starts a page whose extra names LotteryOrderDetailFragment.
        assertEquals("com.alnonia.module_member.main3.LotteryOrderDetailFragment", next.getStringExtra("fragment_name"))
        tap(list.row(1).findViewById(R.id.tvAgain))
        // 再来一单 on a row switches back to the bet tab and selects it.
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
        // Row 0 is laid out again before each read, so the text reflects the current mode.
        fun nums() = list.apply { layoutRows() }.row(0).findViewById<TextView>(R.id.tvNums).text.toString()
        assertEquals("1 2 3 4 5", nums())
        tap(page.findViewById(R.id.tvType2))
        // The same draw, 1 to 5, is shown as sizes, where each number counts as 小, and then as
        // parity: 单 双 单 双 单.
        assertEquals("小 小 小 小 小", nums())
        tap(page.findViewById(R.id.tvType3))
        assertEquals("单 双 单 双 单", nums())
        tap(page.findViewById(R.id.tvBack))
        // 返回 closes the history panel.
        assertFalse(page.shown(R.id.flHistory))
    }

    @Test
    fun lottoFiltersPickCountsAndSingleChoicePairs() {
        val (page, host) = open("131", CPBaseFragment.SERIES_LOTTO)
        TestBackend.waitFor { page.findViewById<RecyclerView>(R.id.recyclerRight).adapter!!.itemCount == 1 }
        // Taps filter chip i inside group 0 of the right list.
        fun filter(i: Int) = tap(page.findViewById<RecyclerView>(R.id.recyclerRight).apply { layoutRows() }.row(0)
            .findViewById<RecyclerView>(R.id.recyclerFilter).apply { layoutRows() }.row(i).findViewById(R.id.tvName))
        // Filter 3 selects three numbers at once, and filter 5 then empties the slip.
        filter(3)
        assertEquals(listOf("lotto_n1", "lotto_n3", "lotto_n5"), host.mShoppingList.map { it.attrTag })
        filter(5)
        assertTrue(host.mShoppingList.isEmpty())
        pickClass(page, 1)
        tap(options(page).row(0))
        // This class adds nothing for a single pick. From two picks on, it keeps one entry whose
        // mulName joins the picked numbers: "1,2,3", then "2,3" once row 0 is tapped again and
        // unpicked.
        assertTrue(host.mShoppingList.isEmpty())
        tap(options(page).row(1))
        tap(options(page).row(2))
        assertEquals(listOf("1,2,3"), host.mShoppingList.map { it.mulName })
        tap(options(page).row(0))
        assertEquals(listOf("2,3"), host.mShoppingList.map { it.mulName })
        // The slip is cleared directly so the next class starts empty.
        host.mShoppingList.clear()
        pickClass(page, 2)
        tap(options(page).row(0))
        tap(options(page).row(1))
        // In this class the two options exclude each other: picking row 1 replaces row 0, so only
        // lotto_xiao remains.
        assertEquals(listOf("lotto_xiao"), host.mShoppingList.map { it.attrTag })
    }

    @Test
    fun vnGroupsTakeTheirRowsAndADeletedPickCountBetClearsItsGroup() {
        val (page, host) = open("1601", CPBaseFragment.SERIES_VN)
        TestBackend.waitFor { page.findViewById<RecyclerView>(R.id.recyclerRight).adapter!!.itemCount == 1 }
        assertEquals("大", options(page).row(0).findViewById<TextView>(R.id.tvAttrName).text.toString())
        pickClass(page, 1)
        tap(options(page).row(0))
        tap(options(page).row(1))
        // VN numbers are two-digit strings, so rows 0 and 1 join as "00,01".
        assertEquals(listOf("00,01"), host.mShoppingList.map { it.mulName })
        val slip = page.findViewById<RecyclerView>(R.id.recyclerShopping).apply { layoutRows() }
        tap(slip.row(0).findViewById(R.id.ivDel))
        // This is the group picked from above: class 1, group 0 of the first menu entry.
        val group = host.mViewModel.leftMenuInfo.value!![0].playClass!![1].playGroup!![0]
        // Deleting the joined entry also clears every pick in its group.
        TestBackend.waitFor { host.mShoppingList.isEmpty() && group.attribute!!.none { it.isSel } }
    }

    @Test
    fun detailPollsTheLastDrawUntilDrawnAndRetriesAfterAnError() {
        val backend = TestBackend.start()
        // The detail names 001 as the last issue. The empty lotteryNo means that draw is not yet
        // out, so the view model keeps polling.
        backend.answer(ApiUrl.Lottery.detailInfo, "200", "成功", mapOf("lotteryId" to "1101", "issue" to "002", "lastIssue" to "001"))
        backend.answer(ApiUrl.Lottery.lastNumber, "200", "成功", mapOf("lotteryId" to "1101", "lotteryNo" to ""))
        // The view model is built on its own, without a page. A small mDelay makes each 50 ms
        // advance of the looper enough for another poll.
        val vm = com.alnonia.module_member.buycp.viewmodel.CPViewModel().apply { mDelay = 50 }
        // The polls wait on the main looper's clock: each round lets 50 ms pass.
        fun waitFor(done: () -> Boolean) = TestBackend.waitFor {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); done()
        }
        vm.fun1RequestDetail("1101", 0, false)
        waitFor { backend.received.count { it.path == ApiUrl.Lottery.lastNumber } >= 3 }
        // Three polls have come back empty, and nothing has been published.
        assertEquals(null, vm.lastNumLiveData.value)
        backend.answer(ApiUrl.Lottery.lastNumber, "200", "成功", mapOf("lotteryId" to "1101", "lotteryNo" to "9,8,7"))
        waitFor { vm.lastNumLiveData.value?.lotteryNo == "9,8,7" }
        // The published draw carries the issue asked for.
        assertEquals("001", vm.lastNumLiveData.value?.issue)
        backend.answer(ApiUrl.Lottery.detailInfo, "500", "系统繁忙")
        // With a 500 answer, a call whose last argument is false ends in FailRefresh.
        vm.fun1RequestDetail("1101", 0, false)
        TestBackend.waitFor { vm.detailInfoLiveData.value is com.alnonia.module_member.base.DataState.FailRefresh }
        vm.fun1RequestDetail("1101", 0, true)
        // Request count: one each from the two earlier calls, and a third from this one.
        waitFor { backend.received.count { it.path == ApiUrl.Lottery.detailInfo } >= 3 }
        backend.forget()
        // Retried 3 s after the error, now answered.
        waitFor { vm.detailInfoLiveData.value is com.alnonia.module_member.base.DataState.SuccessRefresh }
    }

    @Test
    fun markSixRowsShowZodiacNumbersAndTakePickCountBets() {
        val (page, host) = open("1301", "lhc")
        assertTrue(host is CP6HFragment)
        val lastNum = page.findViewById<RecyclerView>(R.id.recyclerLastNum)
        // two answers: the plays (full data) and the last draw
        TestBackend.waitFor { page.findViewById<RecyclerView>(R.id.recyclerLeft).adapter!!.itemCount == 4 && lastNum.adapter?.itemCount == 1 }
        val draw = lastNum.apply { layoutRows() }.row(0)
        assertEquals("03", draw.findViewById<TextView>(R.id.tvNum3).text.toString())
        pickClass(page, 1)
        // A sign holds every twelfth number: four or five of 1-49.
        val rat = options(page).row(0).findViewById<RecyclerView>(R.id.recycler).apply { layoutRows() }
        // 49 = 4 × 12 + 1, so one sign holds five numbers and the rest hold four: 1, 13, 25, 37,
        // 49 is five, while 2, 14, 26, 38 is four.
        assertTrue(rat.adapter!!.itemCount in 4..5)
        tap(rat.row(0))
        // A tap on a number inside a sign adds that sign's tag.
        assertEquals(listOf("sx_0"), host.mShoppingList.map { it.attrTag })
        host.mShoppingList.clear()
        pickClass(page, 3)
        tap(options(page).row(0))
        tap(options(page).row(1))
        // This class joins two picks into one entry of zero-padded numbers.
        assertEquals(listOf("01,02"), host.mShoppingList.map { it.mulName })
    }

    @Test
    fun digitalPageRefreshesBalanceAndBetsOddsOfBothLists() {
        val backend = TestBackend.start()
        val (page, host) = open("1501", CPBaseFragment.SERIES_DIGITAL)
        val right = page.findViewById<RecyclerView>(R.id.recyclerRight)
        // The odds and the host's own full data (which a pick looks its group up in) come from two answers.
        TestBackend.waitFor { right.adapter!!.itemCount == 6 && (host as CPDigitalFragment).mFullData.isNotEmpty() }
        // The refresh icon asks for the balance again.
        tap(page.findViewById(R.id.ivRefresh))
        TestBackend.waitFor { backend.received.any { it.path == ApiUrl.Member.balance } }
        // On this page the right list is flat, so its rows are the options themselves. The group
        // names come from mFullData.
        tap(right.apply { layoutRows() }.row(0))
        tap(right.apply { layoutRows() }.row(3))
        assertEquals(listOf("btc_up", "btc_w2"), host.mShoppingList.map { it.attrTag })
        assertEquals(listOf("涨跌", "尾数"), host.mShoppingList.map { it.showGroupName })
        page.findViewById<EditText>(R.id.etAmount).setText("5")
        tap(page.findViewById(R.id.tvBet))
        TestBackend.waitFor { host.mShoppingList.isEmpty() }
        // After the bet, the odds in mViewModel2 are deselected, so no row stays picked.
        TestBackend.waitFor { (host as CPDigitalFragment).mViewModel2.currencyOdds2LiveData.value!!.data!!.none { it.isSel } }
    }

    @Test
    fun hotLotteryRowCountsDownToItsDrawAndOffersItsOptions() {
        var bought: String? = null
        val adapter = com.drakeet.multitype.MultiTypeAdapter().apply {
            register(LotteryHot.DataNoParcelable::class.java, HotCpHItem(onClickLeft = { bought = it.lotteryId }))
            items = listOf(LotteryHot.DataNoParcelable().apply {
                lotteryId = "1101"; seriesTag = "ssc"; lastLotteryNo = "1,2,3"
                // 3,661,500 ms is 1 h 1 min 1.5 s, shown as "01:01:01". The extra 500 ms keeps it
                // from falling to 01:01:00 before the row binds.
                phoneOpenTime = System.currentTimeMillis() + 3_661_500
            })
        }
        val row = RowHost(adapter).row(0)
        assertEquals("01:01:01", row.text(R.id.tvTime))
        // The third ball of "1,2,3" shows as "03".
        assertEquals("03", row.findViewById<RecyclerView>(R.id.recycler).apply { layoutRows() }.row(2).text(R.id.tvNum))
        assertEquals("选号购彩", row.text(R.id.tvOption1))
        tap(row.findViewById(R.id.tvOption1))
        assertEquals("1101", bought)
        // The Vietnamese draw grid: tiers labelled by position, a tap hands on the first tier.
        val tiers = listOf(NumExpandBean(listOf("12345")), NumExpandBean(listOf("678", "901")))
        var tapped: NumExpandBean? = null
        val grid = RowHost(com.drakeet.multitype.MultiTypeAdapter().apply {
            // The item is given tiers[0], and that is what any row's tap hands to the callback.
            register(NumExpandBean::class.java, CpNumberVNParentItem3(tiers[0]) { tapped = it }); items = tiers
        })
        // Tier labels follow the row position: row 0 is 特 and row 1 is 一.
        assertEquals(listOf("特", "一"), (0..1).map { grid.text(it, R.id.tvType) })
        tap(grid.row(1).findViewById(R.id.vClick))
        assertTrue(tapped === tiers[0])
    }
}
