/*
 * Drives the sport tab's team search and the bet history tab's platform pages from a MainActivity3
 * that JUnit builds afresh for each test method. Pages opened from the home screen arrive as
 * intents, which started takes from the activity's queue or the application's, and page builds a
 * FragmentParentActivity from one of them. platform switches to the history tab and moves its
 * ViewPager2 to the titled platform. It then lays the window out on every poll until that
 * platform's fragment is resumed. Backend answers set by a test are cleared in tearDown.
 */
package com.alnonia.module_member.main3

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alnonia.module_member.R
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.TestBackend.waitFor
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.bean.net.HistoryBBinBean
import com.alnonia.module_member.bean.net.HistorySbBean
import com.alnonia.module_member.dialog.NoticeDialog
import com.alnonia.module_member.item.layoutRows
import com.alnonia.module_member.item.row
import com.alnonia.module_member.item.text
import com.alnonia.module_member.main3.fragment.MainTabHistoryFragment
import com.alnonia.module_member.main3.fragment.SearchResultSportFragment
import com.alnonia.module_member.main3.fragment.SportFragment3
import com.alnonia.module_member.main3.fragment.history.HistorySportImFragment
import com.alnonia.module_member.support.ExclusiveServiceFragment
import com.alnonia.module_member.web.WebActivity
import com.drakeet.multitype.MultiTypeAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cv.impl.bean.UserLoginBaseBean
import com.cv.impl.utils.UserManager
import rdc.live.coremodel.datamodel.http.entities.member.game.BetRecordBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rdc.live.common.util.MMkvUtils

/** The sport tab's team search and the bet history tab's platform pages, from MainActivity3. */
@RunWith(RobolectricTestRunner::class)
class SportPagesTest {
    /**
     * Started when the instance is built, before the home activity below, so the home screen's
     * first requests reach it.
     */
    private val backend = TestBackend.start()
    private val home = Robolectric.buildActivity(MainActivity3::class.java).setup().get()

    @After
    fun tearDown() = backend.forget()

    /**
     * Runs every task queued on the main looper, letting posted work such as dialogs and tab
     * changes finish.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun started() = shadowOf(home).nextStartedActivity ?: shadowOf(home.application).nextStartedActivity
    private fun page(intent: android.content.Intent) = Robolectric.buildActivity(FragmentParentActivity::class.java, intent).setup().get()

    @Test
    fun searchKeepsTheNewestFourDistinctKeywordsOpensResultsAndDeletesWithConfirm() {
        // Empties the saved history, so the kept keywords come only from this test.
        MMkvUtils.setSportSearchHistory(emptyList())
        home.changeTab(SportFragment3::class.java)
        home.findViewById<View>(R.id.tvSearch).performClick()
        val search = page(started())
        val edit = search.findViewById<EditText>(R.id.editSearch)
        // A repeated keyword is not added again and keeps its first position. That makes the first
        // keyword the oldest of five, so it is dropped when only four are kept.
        listOf("皇马", "巴萨", "皇马", "拜仁", "米兰", "国米").forEach {
            edit.setText(it)
            edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        assertEquals(listOf("巴萨", "拜仁", "米兰", "国米"), MMkvUtils.getSportSearchHistory())
        // Each search started a result page. The queue is read newest first, so the first intent
        // belongs to the last search.
        val results = generateSequence { shadowOf(search).nextStartedActivity }.toList()
        assertEquals("国米", results.first().getBundleExtra("fragment_args")!!.getString("teamName"))
        // A chip searches its keyword again; the result page lists the stand-in's teams.
        val chips = search.findViewById<RecyclerView>(R.id.rcylvSearchHistory).apply { layoutRows() }
        // Row 0 is the oldest kept keyword.
        chips.row(0).performClick()
        val result = page(shadowOf(search).nextStartedActivity)
        assertEquals("巴萨", result.findViewById<TextView>(R.id.tvTitle).text.toString())
        val teams = result.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { teams.adapter!!.itemCount == 1 }
        assertEquals("巴萨", backend.received.last { it.path.endsWith("searchTeam") }.query["teamName"])
        teams.layoutRows()
        assertEquals("皇家马德里", teams.row(0).text(R.id.tvName))
        // Deleting asks first; confirming clears the list and the saved keywords.
        search.findViewById<View>(R.id.iconDelete).performClick()
        idle()
        // The confirmation dialog is a child fragment of the search page's current fragment, and
        // the idle above lets it be added first.
        val dialog = search.getCurrentFragment()!!.childFragmentManager.fragments.filterIsInstance<NoticeDialog>().single()
        dialog.requireView().findViewById<View>(R.id.tvConfirm).performClick()
        idle()
        assertEquals(0, chips.adapter!!.itemCount)
        assertTrue(MMkvUtils.getSportSearchHistory().isEmpty())
    }

    /** Shows the history tab's platform page [title] (its class named with [name]). */
    private fun platform(title: String, name: String = title): Fragment {
        home.changeTab(MainTabHistoryFragment::class.java)
        idle()
        val tab = home.supportFragmentManager.findFragmentByTag(MainTabHistoryFragment::class.java.name)!!
        val platforms = tab.childFragmentManager.fragments.single()
        // The platforms fragment's root holds the title row at index 0 and the ViewPager2 at index
        // 1.
        val tabs = platforms.requireView() as android.view.ViewGroup
        val row = tabs.getChildAt(0) as android.view.ViewGroup
        val index = (0 until row.childCount).single { (row.getChildAt(it) as TextView).text == title }
        (tabs.getChildAt(1) as androidx.viewpager2.widget.ViewPager2).setCurrentItem(index, false)
        // Moving the pager also selects the matching title.
        assertTrue(row.getChildAt(index).isSelected)
        lateinit var shown: Fragment
        waitFor {
            // Each poll measures and lays out the window so the pager can attach the selected
            // page. The name match ignores case.
            home.window.decorView.run { measure(0, 0); layout(0, 0, 1080, 1920) }
            platforms.childFragmentManager.fragments.firstOrNull { it.isResumed && it.javaClass.simpleName.contains(name, true) }
                ?.also { shown = it } != null
        }
        return shown
    }

    private fun Fragment.list(id: Int) = requireView().findViewById<RecyclerView>(id)

    @Test
    fun history188ShowsTotalsAndRowsAndReloadsOnTabDateAndLogin() {
        val page = platform("188")
        val list = page.list(R.id.recycler)
        // Row 0 is a date header and row 1 the first match.
        waitFor { list.adapter!!.itemCount == 3 }
        list.layoutRows()
        assertEquals("今日", list.row(0).text(R.id.tvDate))
        assertEquals("主队1 vs 客队1", list.row(1).text(R.id.tvMatch))
        val profit = page.requireView().findViewById<TextView>(R.id.tvWinLoseMoney)
        waitFor { profit.text.toString() == "85.50" }
        assertEquals(Color.parseColor("#C62430"), profit.currentTextColor)
        // The first request asks for status 0, and tapping the second status tab changes it to 1.
        assertEquals("0", backend.received.last { it.path.endsWith("188/history") }.query["status"])
        // The status tab and the period reach the page through AppLiveData.
        val tab = home.supportFragmentManager.findFragmentByTag(MainTabHistoryFragment::class.java.name)!!.requireView()
        (tab.findViewById<android.view.ViewGroup>(R.id.tabStatus)).getChildAt(1).performClick()
        waitFor { backend.received.last { it.path.endsWith("188/history") }.query["status"] == "1" }
        // Its answer ends the refresh, whose closing animation ends before the next one may start.
        val refresh = page.requireView().findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.refreshLayout)
        waitFor { refresh.state != com.scwang.smart.refresh.layout.constant.RefreshState.Refreshing }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        (tab.findViewById<android.view.ViewGroup>(R.id.tabDate)).getChildAt(1).performClick()
        // The second date tab gives a range whose start and end dates differ.
        waitFor { backend.received.last { it.path.endsWith("188/history") }.query.let { it["startDate"] != it["endDate"] } }
        // Counts history requests before the login event, so the wait proves the event alone
        // caused a reload.
        val before = backend.received.count { it.path.endsWith("188/history") }
        LiveEventBus.get<Boolean>("EVENT_LOGIN").post(true)
        waitFor { backend.received.count { it.path.endsWith("188/history") } > before }
    }

    @Test
    fun imPagesOnRetriesAndAsksServiceAboutARow() {
        // The 500 answer makes the first load fail and show the retry text. The 200 answer set
        // after it serves the tap on that text.
        backend.answer("/LIVE-MEMBER/game/im/history", "500", "系统繁忙")
        val page = platform("IM")
        val loading = page.requireView().findViewById<TextView>(R.id.tvLoading)
        waitFor { loading.text.toString() == "加载失败点击屏幕重试" }
        backend.answer("/LIVE-MEMBER/game/im/history", "200", "成功", List(20) { mapOf("orderNo" to "I$it", "matchName" to "赛$it") })
        loading.performClick()
        val list = page.list(R.id.recycler)
        waitFor { list.adapter!!.itemCount == 20 }
        // A full page lets the next one load (the layout's load-more listener), and it adds to the rows.
        (page as HistorySportImFragment).requestData(true, false)
        waitFor { list.adapter!!.itemCount == 40 }
        assertEquals("2", backend.received.last { it.path.endsWith("im/history") }.query["currentPage"])
        list.layoutRows()
        // The row's service button opens the exclusive service page with the row's order in its
        // args, whose text contains imty for this platform.
        list.row(0).findViewById<View>(R.id.tvService).performClick()
        val next = started()
        assertEquals(ExclusiveServiceFragment::class.java.name, next.getStringExtra("fragment_name"))
        assertTrue(next.getBundleExtra("fragment_args")!!.getString(ExclusiveServiceFragment.KEY_ORDER)!!.contains("imty"))
    }

    @Test
    fun bbinRowOpensItsDetailPageAndSbParsesItsNames() {
        val page = platform("BBIN")
        val list = page.list(R.id.recyclerOrder)
        // Waits until the first item is a HistoryBBinBean, which shows the BBIN answer has been
        // bound.
        waitFor { (list.adapter as MultiTypeAdapter).items.firstOrNull() is HistoryBBinBean }
        list.layoutRows()
        list.row(0).performClick()
        // The row's detail intent is waited for before it is taken from the queue.
        waitFor { shadowOf(home).peekNextStartedActivity() != null }
        val web = shadowOf(home).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals("/bbin/detail/W5", web.getStringExtra("url"))
        // Switching to SB reuses the same history tab and only moves the pager.
        val sb = platform("SB")
        val rows = sb.list(R.id.recyclerOrder)
        waitFor { (rows.adapter as MultiTypeAdapter).items.firstOrNull() is HistorySbBean }
        val bean = (rows.adapter as MultiTypeAdapter).items[0] as HistorySbBean
        // The league names arrive as a list, parsed into leaguename2.
        assertEquals("英超", bean.leaguename2!![0].name)
    }

    @Test
    fun sportLotteryRowOpensItsOrderDetail() {
        // Sets a login bean with a token, since the order detail opened below needs a signed-in
        // user; it is cleared at the end.
        UserManager.setMyLoginBean("test", UserLoginBaseBean().apply { token = "t" })
        // The page title differs from its class name, so the class is matched by Smg.
        val smg = platform("竞彩", "Smg")
        val list = smg.list(R.id.recyclerOrder)
        waitFor { (list.adapter as MultiTypeAdapter).items.firstOrNull() is BetRecordBean }
        list.layoutRows()
        list.row(0).findViewById<View>(R.id.tvService).performClick()
        // For this platform, the order text passed to the service page contains jczq.
        assertTrue(args(started()).getString(ExclusiveServiceFragment.KEY_ORDER)!!.contains("jczq"))
        list.row(0).performClick()
        val detail = page(started())
        // The detail page loads order S1, then shows its winning label and play type.
        waitFor { detail.findViewById<TextView>(R.id.orderNumberValue).text.toString() == "S1" }
        assertEquals("恭喜中奖", detail.findViewById<TextView>(R.id.winFlag).text.toString())
        assertEquals("胜平负", detail.findViewById<TextView>(R.id.lotteryTypeName).text.toString())
        UserManager.setMyLoginBean("test", null)
    }

    /**
     * Reads the fragment args bundle that the fragment host intents carry.
     */
    private fun args(intent: android.content.Intent) = intent.getBundleExtra("fragment_args")!!
}
