/*
 * Covers the OB sport news page and its rank tab against the TestBackend. The news test runs as a
 * guest through the sport tabs, where the all tab redirects to login, then the date picker, search
 * with history, and the league picker. The sport type, date and keyword are checked in the list
 * requests. Date strings follow the default locale, so one test switches to zh_CN and reset
 * restores Locale.US. The rank tests put a match link into B9MatchLiveData before adding
 * ObChildRankFragment, which sends its ids in the standings request, and then check retry and the
 * folding of long format text.
 */
package com.alnonia.module_member.game

import android.text.Spanned
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CalendarView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alnonia.module_member.R
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.bean.net.b9.Ob9bMatchLinkBean
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.game.ob.LeagueListActivity
import com.alnonia.module_member.game.ob.ObChildRankFragment
import com.alnonia.module_member.game.ob.ObSportNewsFragment
import com.alnonia.module_member.game.ob.ObTeamRankFragment
import com.alnonia.module_member.item.layoutRows
import com.alnonia.module_member.item.row
import com.alnonia.module_member.item.text
import com.alnonia.module_member.livedata.B9MatchLiveData
import com.alnonia.module_member.login.page.LoginFragment
import com.alnonia.module_member.user.openFromMine
import com.alnonia.module_member.widget.span.MyTouchLinkSpan
import com.cv.impl.api.ApiUrl
import com.cv.impl.utils.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rdc.live.lottery.utils.SPUtils
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ObSportPagesTest {

    @After
    fun reset() {
        // Clears overridden answers, then the shared match link so the next rank test sets its
        // own.
        TestBackend.backend.forget()
        B9MatchLiveData.matchLinkLiveData.value = null
        // Restores the locale that zhCnDatesReadYearFirst changes.
        Locale.setDefault(Locale.US)
    }

    /**
     * Checks only the view's own visibility flag, not its parents'.
     */
    private fun FragmentActivity.visible(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun newsPageFromTheMineRowFiltersByTabDateSearchAndLeague() {
        val backend = TestBackend.start()
        // Logs out so the all tab takes the guest path.
        UserManager.setMyLoginBean("logout", null)
        val page = openFromMine("赛事资讯")
        val news = page.getCurrentFragment() as ObSportNewsFragment
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // Lays out on every poll, because rows only bind once the adapter has data and a layout
        // pass runs.
        TestBackend.waitFor { list.layoutRows(); list.findViewHolderForAdapterPosition(0) != null }
        assertEquals("阿森纳", list.row(0).text(R.id.tvHome))
        fun lastList() = backend.received.last { it.path == ApiUrl.B9.matchList }.query
        // The first list request carries sportType 1; the basketball tab switches it to 2.
        assertEquals("1", lastList()["sportType"])
        page.findViewById<View>(R.id.tvTabBasketball).performClick()
        TestBackend.waitFor { lastList()["sportType"] == "2" }
        // 全部 needs a login: a guest is sent to the login page.
        page.findViewById<View>(R.id.tvTabAll).performClick()
        assertEquals(LoginFragment::class.java.name, shadowOf(page).nextStartedActivity.getStringExtra("fragment_name"))

        page.findViewById<View>(R.id.tvDate).performClick()
        assertTrue(page.visible(R.id.flSelectDate))
        // The CalendarView is the first child of the calendarView container.
        val month = page.findViewById<android.view.ViewGroup>(R.id.calendarView).getChildAt(0) as CalendarView
        fun shownMonth() = Calendar.getInstance().apply { timeInMillis = month.date }[Calendar.MONTH]
        val before = shownMonth()
        page.findViewById<View>(R.id.ivNextMonth).performClick()
        // % 12 wraps December to January, e.g. month 11 becomes 0.
        assertEquals((before + 1) % 12, shownMonth())
        page.findViewById<View>(R.id.ivBeforeMonth).performClick()
        assertEquals(before, shownMonth())
        // Outside zh_CN the picked day reads dd-MM-yyyy; the strip is rebuilt from February to April.
        news.mCurrentDateTemp = "15-03-2030"
        page.findViewById<View>(R.id.tvConfirmDate).performClick()
        assertTrue(!page.visible(R.id.flSelectDate))
        // The request sends the date as yyyy-MM-dd whatever the display format.
        TestBackend.waitFor { lastList()["date"] == "2030-03-15" }
        assertEquals("01-02-2030", news.dateList.first().getDate())
        // The strip runs from the first day of the previous month to the last day of the next,
        // here 01-02 to 30-04.
        assertEquals("30-04-2030", news.dateList.last().getDate())
        assertEquals("15-03-2030", news.dateList.single { it.isSel() }.getDate())

        page.findViewById<View>(R.id.ivSearch).performClick()
        assertTrue(page.visible(R.id.flSearch))
        // Fires the search action directly, as the keyboard would.
        page.findViewById<EditText>(R.id.editSearch).apply { setText("阿森纳") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(!page.visible(R.id.flSearch))
        TestBackend.waitFor { lastList()["keyword"] == "阿森纳" }
        // The keyword is kept in SPUtils under "search_history".
        assertEquals("阿森纳", SPUtils.getString(page, "search_history"))
        page.findViewById<View>(R.id.ivClearHistory).performClick()
        assertEquals("", SPUtils.getString(page, "search_history"))
        // Clearing leaves an empty string and hides the history block.
        assertTrue(!page.visible(R.id.llHistory))

        page.findViewById<View>(R.id.tvLeague).performClick()
        val leagues = shadowOf(page).nextStartedActivity
        assertEquals(LeagueListActivity::class.java.name, leagues.component!!.className)
        // The picked date is passed on to the league picker.
        assertEquals("2030-03-15", leagues.getStringExtra(LeagueListActivity.KEY_DATE))
        // Built from the started intent so the picker receives its extras.
        val picker = Robolectric.buildActivity(LeagueListActivity::class.java, leagues).setup().get()
        val leagueRows = picker.findViewById<RecyclerView>(R.id.recyclerView)
        TestBackend.waitFor { leagueRows.layoutRows(); leagueRows.findViewHolderForAdapterPosition(1) != null }
        leagueRows.row(1).performClick()
        // The chosen league comes back in the result intent.
        assertEquals("西甲", shadowOf(picker).resultIntent.getStringExtra(LeagueListActivity.KEY_LEAGUE))
    }

    @Test
    fun zhCnDatesReadYearFirst() {
        // Set before building the activity, so the page formats dates year first.
        Locale.setDefault(Locale.CHINA)
        TestBackend.start()
        val page = Robolectric.buildActivity(FragmentParentActivity::class.java,
            android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), FragmentParentActivity::class.java)
                .putExtra("fragment_name", ObSportNewsFragment::class.java.name)).setup().get()
        val news = page.getCurrentFragment() as ObSportNewsFragment
        // In zh_CN the temporary date uses yyyy-MM-dd.
        news.mCurrentDateTemp = "2030-03-15"
        page.findViewById<View>(R.id.tvConfirmDate).performClick()
        assertEquals("2030-02-01", news.dateList.first().getDate())
        assertEquals("2030-03-15", news.dateList.single { it.isSel() }.getDate())
    }

    private fun startRankTab(): FragmentActivity {
        // The link must be in place before the fragment is added, since its first three ids go
        // into the standings request.
        B9MatchLiveData.matchLinkLiveData.value = Ob9bMatchLinkBean("c1", "h1", "a1", "s1", "g1")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow runs the transaction at once, so views exist when the function returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ObChildRankFragment.newInstance()).commitNow()
        return activity
    }

    @Test
    fun rankTabShowsStandingsTableAndNotesAndOpensTheTeamPage() {
        val backend = TestBackend.start()
        val activity = startRankTab()
        TestBackend.waitFor { activity.visible(R.id.llContent) }
        val paiMing = backend.received.last { it.path == ApiUrl.B9.paiMing }.query
        assertEquals(listOf("c1", "h1", "a1"), listOf(paiMing["competitionId"], paiMing["homeTeamId"], paiMing["awayTeamId"]))
        // Lays out before returning, so rows can be read.
        fun rows(id: Int) = activity.findViewById<RecyclerView>(id).apply { layoutRows() }
        assertEquals(2, rows(R.id.recyclerHome).adapter!!.itemCount)
        assertEquals(1, rows(R.id.recyclerAway).adapter!!.itemCount)
        // The standings title and season arrive after the content, so the test waits for tvMore.
        TestBackend.waitFor { activity.findViewById<TextView>(R.id.tvMore).text.isNotEmpty() }
        assertEquals("英超 积分榜", activity.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("2024 联赛", activity.findViewById<TextView>(R.id.tvMore).text.toString())
        assertEquals("阿森纳", rows(R.id.recyclerRank).row(0).text(R.id.tv2))
        assertEquals("欧冠资格", rows(R.id.recyclerDes).row(0).text(R.id.tvName))
        activity.findViewById<View>(R.id.tvHomeMore).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ObTeamRankFragment::class.java.name, next.getStringExtra("fragment_name"))
        // The home team's name travels in the fragment_args bundle.
        assertEquals("阿森纳", next.getBundleExtra("fragment_args")!!.getString("teamName"))
    }

    @Test
    fun rankTabRetriesAFailedLoadOnTapAndFoldsTheFormatText() {
        val backend = TestBackend.start()
        // Makes the first standings load fail.
        backend.answer(ApiUrl.B9.paiMing, "500", "失败")
        val activity = startRankTab()
        val loading = activity.findViewById<TextView>(R.id.tvLoading)
        TestBackend.waitFor { loading.text == "加载失败点击屏幕重试" }
        // Removes the override so the tapped retry succeeds.
        backend.forget()
        loading.performClick()
        TestBackend.waitFor { activity.visible(R.id.llContent) }

        val rank = activity.supportFragmentManager.fragments.single() as ObChildRankFragment
        // 400 characters of format text, long enough that the full text view shows and the short
        // one hides.
        rank.fillSaiZhi("赛制".repeat(200))
        val full = activity.findViewById<TextView>(R.id.tvBottom2)
        assertTrue(full.visibility == View.VISIBLE && !activity.visible(R.id.tvBottom1))
        val text = full.text as Spanned
        // single() requires exactly one link span; its onClick is called directly rather than
        // through a touch.
        text.getSpans(0, text.length, MyTouchLinkSpan::class.java).single().onClick(full)
        // The link folds the text: the short view and expand button show and the full view hides;
        // expand shows it again.
        assertTrue(activity.visible(R.id.tvBottom1) && activity.visible(R.id.tvExpand) && full.visibility == View.GONE)
        activity.findViewById<View>(R.id.tvExpand).performClick()
        assertTrue(full.visibility == View.VISIBLE)
    }
}
