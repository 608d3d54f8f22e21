/*
 * Robolectric tests that drive MainActivity3's tui-dan tab against TestBackend and check both what
 * is shown and which requests the backend records (path, query and JSON body). Each test builds
 * the home activity and waits for its rankings, and may log in through the real login page. It
 * then clicks views and follows each started intent into a FragmentParentActivity or detail page.
 * Started intents queue on the activity's or the application's shadow and are consumed when read,
 * so each one must be taken before the next click queues another. tearDown resets the recorded
 * requests, the login and the guru config.
 */
package com.alnonia.module_member.main3

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alnonia.module_member.R
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.TestBackend.waitFor
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.config.UserManagerApp
import com.alnonia.module_member.dialog.RuleTuiDanDialog
import com.alnonia.module_member.heartwater.SearchUserFragment
import com.alnonia.module_member.heartwater.SearchUserResultFragment
import com.alnonia.module_member.item.layoutRows
import com.alnonia.module_member.item.row
import com.alnonia.module_member.item.text
import com.alnonia.module_member.main3.fragment.AllExpertFragment
import com.alnonia.module_member.main3.fragment.ExpertRankingFragment
import com.alnonia.module_member.main3.fragment.RankingTabFragment
import com.alnonia.module_member.main3.fragment.SportFragment3
import com.alnonia.module_member.main3.fragment.TuiDanFragment
import com.alnonia.module_member.tuidan.TuiDanDetailActivity
import com.alnonia.module_member.tuidan.TuiDanRankFragment
import com.alnonia.module_member.user.GreatGodHomeFragment
import com.alnonia.module_member.user.OrderSortFragment
import com.cv.impl.api.ApiUrl
import com.cv.impl.bean.GuruConfigBean
import com.cv.impl.constant.AppBaseLiveData
import com.cv.impl.constant.AppWeihuLiveData
import com.cv.impl.utils.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import rdc.live.common.base.NormalAlertDialog
import rdc.live.common.util.MMkvUtils
import java.time.Duration
import rdc.live.common.util.UIUtils

/** The home page's tui-dan tab and the pages it opens, from MainActivity3. */
@RunWith(RobolectricTestRunner::class)
class TuiDanPagesTest {
    /**
     * A backend for each test instance; its received list holds every request the app sent, in
     * order, and the tests search it with last, count and filter.
     */
    private val backend = TestBackend.start()
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Resets the shared state the tests change: the recorded requests, the stored login bean and
     * the guru config live data.
     */
    @After
    fun tearDown() {
        backend.forget()
        UserManager.setMyLoginBean("test", null)
        AppBaseLiveData.大神配置信息.value = null
    }

    /**
     * Runs the main-looper tasks that are due now, so work a click posts has finished before the
     * next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Builds the page through create, start and resume (setup) from the given intent and returns
     * the activity.
     */
    private fun page(intent: android.content.Intent) = Robolectric.buildActivity(FragmentParentActivity::class.java, intent).setup().get()
    /**
     * Depending on the context used, a start is queued on the activity's shadow or on the
     * application's, so both are checked, the activity's first; reading removes the intent, and
     * null means nothing was started.
     */
    private fun started(home: MainActivity3) = shadowOf(home).nextStartedActivity ?: shadowOf(app).nextStartedActivity
    /**
     * The fragment's arguments travel in the "fragment_args" bundle extra; the !! fails the test
     * when that extra is absent.
     */
    private fun args(intent: android.content.Intent) = intent.getBundleExtra("fragment_args")!!

    /** MainActivity3 with its tui-dan tab shown and its rankings in. */
    private fun home(): Pair<MainActivity3, TuiDanFragment> {
        val home = Robolectric.buildActivity(MainActivity3::class.java).setup().get()
        lateinit var tab: TuiDanFragment
        // Each pass lays out the decor view at 1080x1920 so pager and list children get created.
        // It then looks among the child fragments of every top fragment for a resumed
        // TuiDanFragment. The wait ends only when three ranking rows are bound.
        waitFor {
            home.window.decorView.run { measure(0, 0); layout(0, 0, 1080, 1920) }
            val fragments = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            (fragments.firstOrNull { it is TuiDanFragment && it.isResumed } as? TuiDanFragment)?.also { tab = it } != null &&
                tab.viewBinding.llRankList.childCount == 3
        }
        return home to tab
    }

    /**
     * Opens the login page, fills in test01/abc123 and waits until the page finishes and member
     * info is loaded. Both start queues are then cleared so the navigation caused by logging in is
     * not taken by the next started().
     */
    private fun logIn(home: MainActivity3) {
        UIUtils.openLoginActivity()
        val login = page(started(home))
        login.findViewById<EditText>(R.id.etAccount).setText("test01")
        login.findViewById<EditText>(R.id.etPassword).setText("abc123")
        login.findViewById<Button>(R.id.btnLogin).performClick()
        waitFor { login.isFinishing && UserManagerApp.myInfoData != null }
        shadowOf(app).clearNextStartedActivities()
        shadowOf(home).clearNextStartedActivities()
    }

    /**
     * Reads every ranking row as its TextView text, for example "1  w大神1  9中  +关注".
     */
    private fun rows(tab: TuiDanFragment) = tab.viewBinding.llRankList.let { l -> (0 until l.childCount).map { (l.getChildAt(it) as TextView).text.toString() } }

    /**
     * Sleeps 610 ms of wall-clock time before the click, so clicks made through this helper are
     * never closer together than that, then idles the looper.
     */
    private fun click(v: View) {
        Thread.sleep(610)
        v.performClick()
        idle()
    }

    @Test
    fun tabShowsRankingsAndOpensItsPages() {
        val (home, tab) = home()
        val b = tab.viewBinding
        // Default selection: first main tab, first ranking tab and second ranking child.
        assertTrue(b.tvTab1.isSelected && b.tvRankTab1.isSelected && b.tvRankChild2.isSelected)
        assertEquals("1  w大神1  9中  +关注", rows(tab)[0])
        click(b.tvRankChild1)
        assertEquals("3  h大神3  7中  +关注", rows(tab)[2])
        click(b.tvRankTab2)
        assertEquals(listOf("1  m大神1  9中  +关注"), rows(tab))
        // The second main tab reloads the rankings; the check is that the last rankList request
        // carries playType "2".
        click(b.tvTab2)
        waitFor { backend.received.last { it.path == ApiUrl.TuiDan.rankList }.query["playType"] == "2" }
        click(b.layoutHead.tvRule)
        waitFor { tab.childFragmentManager.findFragmentByTag("RuleTuiDanDialog") != null }
        assertEquals("<p>推单规则</p>", (tab.childFragmentManager.findFragmentByTag("RuleTuiDanDialog") as RuleTuiDanDialog).mHtml)
        click(b.tvRankMore)
        assertEquals("com.alnonia.module_member.main3.fragment.RankingTabFragment", started(home).getStringExtra("fragment_name"))
        click(b.ivSearch)
        assertEquals(2, args(started(home)).getInt("searchType"))
        // Drops anything left on the home queue so started() returns the service activity's
        // intent.
        shadowOf(home).clearNextStartedActivities()
        click(b.ivService)
        assertEquals("com.alnonia.module_member.main.ServiceActivity", started(home).component!!.className)
        // Logged in, the member pages open; the sport entry switches MainActivity3's tab.
        logIn(home)
        click(b.layoutHead.tvHk6)
        val lottery = args(started(home))
        // The lottery argument is matched by value "1301" under any key, so the test does not pin
        // the key name.
        assertTrue(lottery.keySet().any { lottery.get(it) == "1301" })
        click(b.layoutHead.tvSport)
        assertEquals(SportFragment3::class.java, home.currentPage)
    }

    @Test
    fun aButtonNeedingLoginOpensItThenDoesItsJob() {
        val (home, tab) = home()
        click(tab.viewBinding.layoutHead.tvMyOrder)
        val login = page(started(home))
        login.findViewById<EditText>(R.id.etAccount).setText("test01")
        login.findViewById<EditText>(R.id.etPassword).setText("abc123")
        login.findViewById<Button>(R.id.btnLogin).performClick()
        waitFor { login.isFinishing }
        // The login page starts MainActivity3 on the application's queue, which is read directly
        // here.
        assertEquals(MainActivity3::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(UserManager.isLogin())
        click(tab.viewBinding.layoutHead.tvMyOrder)
        val orders = started(home)
        assertEquals(OrderSortFragment::class.java.name, orders.getStringExtra("fragment_name"))
        assertEquals("2", args(orders).getString("orderType"))
    }

    @Test
    fun applyingNeedsTheVipLevelThenShowsUnderReview() {
        val (home, tab) = home()
        logIn(home)
        // The guru config arrives only after login, and the apply check reads its VIP limit.
        waitFor { AppBaseLiveData.大神配置信息.value != null }
        click(tab.viewBinding.layoutHead.tvShenQing)
        // VIP level 2 is below the limit of 3: nothing is sent (a toast tells the level when the app is in front).
        assertEquals(0, backend.received.count { it.path == ApiUrl.TuiDan.applyGuru })
        // Lowering the limit to "2" lets the level-2 user apply; the request is sent and the
        // button text turns to "审核中".
        AppBaseLiveData.大神配置信息.value = GuruConfigBean().apply { guruVipLevelLimit = "2" }
        click(tab.viewBinding.layoutHead.tvShenQing)
        waitFor { tab.viewBinding.layoutHead.tvShenQing.text.toString() == "审核中" }
        // Under review the button does nothing more.
        val sent = backend.received.count { it.path == ApiUrl.TuiDan.applyGuru }
        click(tab.viewBinding.layoutHead.tvShenQing)
        assertEquals(sent, backend.received.count { it.path == ApiUrl.TuiDan.applyGuru })
    }

    @Test
    fun rankPageShowsTopThreeAndFollowsWithLoadingTillTheResult() {
        val (home, tab) = home()
        logIn(home)
        // Opens TuiDanRankFragment; the top three go to the podium views and the list starts at
        // rank 4, as the asserted "4" in row 0 shows.
        click(tab.viewBinding.tvRankAll)
        val rank = page(started(home))
        assertEquals("每周排行榜", rank.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("w大神2", rank.findViewById<TextView>(R.id.tvName2).text.toString())
        val list = rank.findViewById<RecyclerView>(R.id.recyclerView).apply { layoutRows() }
        assertEquals("4", list.row(0).text(R.id.tvNum))
        assertEquals("w大神5", list.row(1).text(R.id.tvName))
        val fragment = rank.getCurrentFragment() as TuiDanRankFragment
        rank.findViewById<View>(R.id.tvFollow1).performClick()
        // The loading dialog is shown while the follow request is in flight and hidden once the
        // result arrives.
        assertTrue(fragment.mLoadingDialog!!.isShowing)
        waitFor { rank.findViewById<TextView>(R.id.tvFollow1).text.toString() == "已关注" }
        assertTrue(!fragment.mLoadingDialog!!.isShowing)
        // Pulls guruId out of the follow request's JSON body with a regex; the podium's first
        // expert is "w1".
        assertEquals("w1", backend.received.last { it.path == ApiUrl.HeartWater.guruFollow }.body.let { Regex("\"guruId\":\"(\\w+)\"").find(it)!!.groupValues[1] })
        // The tab's own lists follow the result (TuiDanTabViewModel.updateFollowStatus).
        assertEquals("1  w大神1  9中  已关注", rows(tab)[0])
        // Under maintenance the page does not open.
        AppWeihuLiveData.isInMaintenanceTuiDan.value = true to null
        Thread.sleep(2000)
        TuiDanRankFragment.startFragment(home, 1, 1, 2, emptyList())
        assertEquals("维护中", ShadowToast.getTextOfLatestToast())
        // Nothing was queued, so started() gives null.
        assertNull(started(home))
        AppWeihuLiveData.isInMaintenanceTuiDan.value = false to null
    }

    @Test
    fun expertRankingsShowPodiumListFooterAndFilters() {
        val (home, tab) = home()
        click(tab.viewBinding.tvRankMore)
        val ranking = page(started(home))
        lateinit var list: RecyclerView
        waitFor {
            ranking.window.decorView.run { measure(0, 0); layout(0, 0, 1080, 1920) }
            // Nine items: one header holding the banner and podium, seven rows and one footer.
            ranking.findViewById<RecyclerView>(R.id.recyclerView)?.also { list = it }?.adapter?.itemCount == 9
        }
        // Header (banner and podium), 7 rows, footer.
        val sent = backend.received.last { it.path == ApiUrl.TuiDan.expertRank }.body
        // The first request asks for a truncated list with dimensions 1; the second filter row
        // changes it to dimensions 2, and switchView changes saleDimensions to 2.
        assertTrue(sent.contains("\"truncate\":true") && sent.contains("\"dimensions\":1"))
        ranking.findViewById<View>(R.id.dateView).performClick()
        val filters = ranking.findViewById<RecyclerView>(R.id.filterRecyclerView).apply { layoutRows() }
        filters.row(1).performClick()
        waitFor { backend.received.last { it.path == ApiUrl.TuiDan.expertRank }.body.contains("\"dimensions\":2") }
        ranking.findViewById<View>(R.id.switchView).performClick()
        waitFor { backend.received.last { it.path == ApiUrl.TuiDan.expertRank }.body.contains("\"saleDimensions\":2") }
        list.layoutRows()
        (list.findViewHolderForAdapterPosition(8)!!.itemView as ViewGroup).getChildAt(0).performClick()
        val all = page(shadowOf(ranking).nextStartedActivity)
        assertEquals(AllExpertFragment::class.java.name, all.mFragmentName)
        assertEquals(2, all.intent.getBundleExtra("fragment_args")!!.getInt("isSales"))
        val rows = all.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { rows.adapter!!.itemCount >= 10 }
        rows.layoutRows()
        rows.row(0).findViewById<View>(R.id.focusView).performClick()
        waitFor { rows.apply { layoutRows() }.row(0).text(R.id.focusView) == "已关注" }
    }

    @Test
    fun pagesRebuiltByTheSystemKeepTheirKindAndWordAndCloseTheConfirm() {
        // Lays out the rebuilt page on each pass of the wait, so its lists bind before the
        // condition is checked.
        fun ActivityController<FragmentParentActivity>.shown(done: () -> Boolean) =
            waitFor { get().window.decorView.run { measure(0, 0); layout(0, 0, 1080, 1920) }; done() }
        FragmentParentActivity.startFragment(app, SearchUserFragment::class.java, null)
        val search = Robolectric.buildActivity(FragmentParentActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // ivDelete opens the confirm dialog tagged "dialog"; after recreate() the rebuilt page
        // must not show it again.
        click(search.get().findViewById(R.id.ivDelete))
        search.recreate()
        waitFor { search.get().getCurrentFragment()!!.childFragmentManager.findFragmentByTag("dialog") == null }
        FragmentParentActivity.startFragment(app, SearchUserResultFragment::class.java, bundleOf("keywords" to "s大神"))
        val result = Robolectric.buildActivity(FragmentParentActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // Each user-search request as a (bigPlayType, nickname) pair.
        fun asked() = backend.received.filter { it.path == ApiUrl.HeartWater.guruSearch }.map { it.query["bigPlayType"] to it.query["nickname"] }
        // labelTwoView changes the search to bigPlayType "2".
        click(result.get().findViewById(R.id.labelTwoView))
        result.shown { ("2" to "s大神") in asked() }
        val before = asked().size
        result.recreate()
        result.shown { asked().size > before }
        // After the rebuild, every new request still uses both the kind "2" and the word "s大神".
        assertEquals(listOf("2" to "s大神"), asked().drop(before).distinct())
        // The rankings' mark-six tab still asks for mark-six experts.
        fun bigPlayTypes() = backend.received.filter { it.path == ApiUrl.TuiDan.expertRank }.map { Regex("\"bigPlayType\":(\\d)").find(it.body)!!.groupValues[1] }
        val opened = bigPlayTypes().size
        FragmentParentActivity.startFragment(app, RankingTabFragment::class.java, null)
        val ranks = Robolectric.buildActivity(FragmentParentActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        ranks.shown { bigPlayTypes().size > opened }
        // Pager page 1 is the mark-six tab, which must send bigPlayType 2.
        ranks.get().findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(1, false)
        ranks.shown { "2" in bigPlayTypes().drop(opened) }
        // ViewPager2's FragmentStateAdapter tags its fragments "f" plus the item id, so "f1" is
        // the fragment for page 1.
        fun sort() = ranks.get().getCurrentFragment()!!.childFragmentManager.findFragmentByTag("f1")!!
        // The inner pager's page 1 sends rankType 2; it is the one rebuilt below.
        sort().requireView().findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(1, false)
        ranks.shown { backend.received.last { it.path == ApiUrl.TuiDan.expertRank }.body.contains("\"rankType\":2") }
        val asked = bigPlayTypes().size
        ranks.recreate()
        ranks.shown { bigPlayTypes().size > asked }
        assertEquals(listOf("2"), bigPlayTypes().drop(asked).distinct())
        // The rebuilt hit-rate page links all experts with its own filter.
        val rebuilt = sort().childFragmentManager.findFragmentByTag("f1") as ExpertRankingFragment
        ranks.shown { rebuilt.mAdapter.footerLayout != null }
        // Sets AllExpertFragment's static lastClickTime to 0 through reflection, because the
        // footer below is clicked directly and not through click().
        AllExpertFragment::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.set(null, 0L)
        rebuilt.mAdapter.footerLayout!!.getChildAt(0).performClick()
        // The rebuilt hit-rate page passes its own filter, dimensions 3, to the all-experts page.
        assertEquals(3, args(shadowOf(ranks.get()).nextStartedActivity).getInt("dimensions"))
        // A filter picked there reloads the page shown, which the system rebuilt.
        val sort = sort().requireView()
        click(sort.findViewById(R.id.dateView))
        click(sort.findViewById<RecyclerView>(R.id.filterRecyclerView).apply { layoutRows() }.row(1))
        // Picking the second filter row on the rebuilt page sends dimensions 4 and keeps
        // bigPlayType 2.
        ranks.shown { backend.received.last { it.path == ApiUrl.TuiDan.expertRank }.body.contains("\"dimensions\":4") }
        assertEquals("2", bigPlayTypes().last())
    }

    @Test
    fun userSearchFindsExpertsAndOpensTheirHomePage() {
        val (home, tab) = home()
        logIn(home)
        // Thirteen saved searches (n0 to n12), of which the history list shows twelve.
        repeat(13) { MMkvUtils.saveSearch("userHistory", "n$it") }
        click(tab.viewBinding.ivSearch)
        val search = page(started(home))
        val history = search.findViewById<RecyclerView>(R.id.searchListView)
        assertEquals(12, history.adapter!!.itemCount)
        search.findViewById<EditText>(R.id.editView).apply { setText("s大神") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Runs the looper 150 ms ahead so delayed work from the search action runs; the new word
        // is then first in the stored history.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))
        assertEquals("s大神", MMkvUtils.getSearchHistory("userHistory")!![0])
        val result = page(shadowOf(search).nextStartedActivity)
        // Delete all, after the confirm.
        click(search.findViewById(R.id.ivDelete))
        val confirm = search.getCurrentFragment()!!.childFragmentManager.findFragmentByTag("dialog") as NormalAlertDialog
        click(confirm.requireView().findViewById(R.id.tvConfirm))
        // After the confirm, the stored history is gone (null) and the list empties.
        assertNull(MMkvUtils.getSearchHistory("userHistory"))
        assertEquals(0, history.adapter!!.itemCount)
        lateinit var list: RecyclerView
        waitFor {
            result.window.decorView.run { measure(0, 0); layout(0, 0, 1080, 1920) }
            // The result page is laid out until its two results are bound.
            result.findViewById<RecyclerView>(R.id.recyclerView)?.also { list = it }?.adapter?.itemCount == 2
        }
        assertEquals("s大神", backend.received.last { it.path == ApiUrl.HeartWater.guruSearch }.query["nickname"])
        list.layoutRows()
        // The second result arrives already followed and shows "已关注".
        assertEquals("已关注", list.row(1).text(R.id.tvFollow))
        list.row(0).performClick()
        val expert = page(shadowOf(result).nextStartedActivity)
        waitFor { expert.findViewById<TextView>(R.id.nameView)?.text.toString() == "s大神1" }
        assertEquals("粉丝 8", expert.findViewById<TextView>(R.id.followersView).text.toString())
        // Header, pending plans and history title, each once even when the pending plans come again.
        val g = expert.getCurrentFragment() as GreatGodHomeFragment
        waitFor { g.mAdapter.headerLayout?.childCount == 3 && g.mAdapter.data.size == 1 }
        // Sets the pending-plans LiveData to its own value, which emits the same data again, and
        // the header must still hold three children.
        g.viewModel.orderResulPendingData.run { value = value }
        assertEquals(3, g.mAdapter.headerLayout!!.childCount)
        // A plan opens its page: the plan's comments with their replies.
        val plans = g.requireView().findViewById<RecyclerView>(R.id.recyclerView).apply { layoutRows() }
        // Header views come first in the adapter, so the first plan row sits at headerLayoutCount.
        click(plans.row(g.mAdapter.headerLayoutCount))
        val plan = Robolectric.buildActivity(TuiDanDetailActivity::class.java, shadowOf(expert).nextStartedActivity).setup().get()
        val comments = plan.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { comments.adapter!!.itemCount == 1 }
        // The detail page asks for comments of plan "p0" and shows the single comment "跟了".
        assertEquals("p0", backend.received.last { it.path == ApiUrl.TuiDan.planComment }.query["planId"])
        comments.layoutRows()
        assertEquals("跟了", comments.row(0).text(R.id.tvComment))
    }
}
