/*
 * Drives the live pages with Robolectric while TestBackend answers their HTTP calls. A page is
 * opened in one of two ways. The hot channel is added as a fragment to a bare activity with
 * commitNow. The other pages are opened by building FragmentParentActivity from the intent that a
 * startFragment call, or the test itself, produced. waitFor polls until the asynchronous loads
 * have drawn something. Page navigation is checked through the shadow's nextStartedActivity,
 * reading the page class and arguments back from the intent. reset drops any set answers and logs
 * out after each test, so a member or a failure does not carry into the next.
 */
package com.alnonia.module_member.live

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alnonia.module_member.R
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.heartwater.cplive.CPLiveSSCFragment
import com.alnonia.module_member.item.RowHost
import com.alnonia.module_member.item.layoutRows
import com.alnonia.module_member.item.row
import com.alnonia.module_member.item.text
import com.alnonia.module_member.live.bean.AnchorRoomBean
import com.alnonia.module_member.live.bean.AnchorRoomBeanParent
import com.alnonia.module_member.live.item.LiveSportsGameItem
import com.alnonia.module_member.live.page.LiveHotChannelFragment
import com.alnonia.module_member.live.page.LiveLotteryPrizeFragment
import com.alnonia.module_member.live.page.LiveMoreCpSeriesFragment
import com.alnonia.module_member.live.page.LiveMoreHotFragment
import com.alnonia.module_member.live.page.LiveRankingFragment
import com.alnonia.module_member.login.page.LoginFragment
import com.cv.impl.api.ApiUrl
import com.cv.impl.bean.UserLoginBaseBean
import com.cv.impl.utils.UserManager
import com.drakeet.multitype.MultiTypeAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LivePagesTest {

    @After
    fun reset() {
        TestBackend.backend.forget()
        UserManager.setMyLoginBean("test", null)
    }

    /**
     * Lays out rows, so row(i) and findViewHolderForAdapterPosition work without a screen.
     */
    private fun Activity.list(id: Int) = findViewById<RecyclerView>(id).apply { layoutRows() }
    private fun Activity.visible(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    /**
     * Reads the page class and argument bundle back from the extras that FragmentParentActivity
     * intents carry, as morePage builds them.
     */
    private fun Intent.page() = getStringExtra("fragment_name")
    private fun Intent.arg(key: String) = getBundleExtra("fragment_args")!!.get(key)

    private fun hotPage(): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = LiveHotChannelFragment.newInstance("""{"channelId":"1","channelName":"热门","isHot":"1"}""")
        // commitNow attaches the page at once, so its loads start before the caller waits.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return activity
    }

    @Test
    fun hotChannelShowsItsCategoriesAndOpensRoomsAndMore() {
        TestBackend.start()
        val activity = hotPage()
        TestBackend.waitFor { activity.visible(R.id.llFirst) }
        assertEquals("房间1", activity.findViewById<TextView>(R.id.tvFirstTitle).text.toString())
        // Off Wi-Fi the top room's stream waits for a tap on play.
        val video = activity.findViewById<VideoView>(R.id.videoView)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvHint).visibility)
        activity.findViewById<View>(R.id.ivPlay).performClick()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvHint).visibility)
        // Tapping play loads the top room's stream from the backend into the VideoView.
        assertEquals("http://127.0.0.1/live/r1.m3u8", shadowOf(video).videoPath)
        val categories = activity.list(R.id.recyclerView)
        // 彩票直播 (six rooms) shows four and "more"; 即将开播 is the reserve row; 电竞 has no rooms yet.
        val lottery = categories.row(0)
        assertEquals("彩票直播", lottery.text(R.id.tvTitle))
        assertEquals(4, lottery.findViewById<RecyclerView>(R.id.recycler).adapter!!.itemCount)
        assertEquals(View.VISIBLE, lottery.findViewById<View>(R.id.tvHotMore).visibility)
        // The second category, the reserve row, shows one card.
        assertEquals(1, categories.row(1).findViewById<RecyclerView>(R.id.recycler).adapter!!.itemCount)
        // The third category has no rooms, so its row keeps its loading view.
        assertEquals(View.VISIBLE, categories.row(2).findViewById<View>(R.id.recyclerLoading).visibility)

        lottery.findViewById<View>(R.id.tvHotMore).performClick()
        // nextStartedActivity removes the intent it returns, so each started page is read once.
        var next = shadowOf(activity).nextStartedActivity
        assertEquals(LiveLotteryPrizeFragment::class.java.name, next.page())
        activity.findViewById<View>(R.id.tvFirstMore).performClick()
        next = shadowOf(activity).nextStartedActivity
        assertEquals(LiveMoreHotFragment::class.java.name, next.page())
        // The top block's "more" passes its category, c1, on.
        assertEquals("c1", next.arg("categoryId"))

        // The first anchor asks a guest to log in; a member sees the room's stream on top.
        activity.findViewById<View>(R.id.flFirstAnchor).performClick()
        // With no login, tapping the first anchor opens the login page instead.
        assertEquals(LoginFragment::class.java.name, shadowOf(activity).nextStartedActivity.page())
        // A login bean with a token makes the user a member for the second tap.
        UserManager.setMyLoginBean("test", UserLoginBaseBean().apply { token = "t" })
        // Puts more than 600 ms between the two taps on flFirstAnchor.
        Thread.sleep(610)
        activity.findViewById<View>(R.id.flFirstAnchor).performClick()
        assertEquals("房间1", activity.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("http://127.0.0.1/live/r1.m3u8", shadowOf(video).videoPath)
    }

    @Test
    fun hotChannelReloadsOnTapAfterAFailure() {
        val backend = TestBackend.start()
        // categoryList answers 500, so the page shows its retry text.
        backend.answer(ApiUrl.Live.categoryList, "500", "失败")
        val activity = hotPage()
        val loading = activity.findViewById<TextView>(R.id.tvLoading)
        TestBackend.waitFor { loading.text == "加载失败点击屏幕重试" }
        // Returns to normal answers before the retry tap.
        backend.forget()
        loading.performClick()
        // Waits until the content shows and the retry cover is gone.
        TestBackend.waitFor { activity.visible(R.id.llFirst) && !activity.visible(R.id.tvLoading) }
    }

    @Test
    fun rankingThatFailsDropsItsLoadingCoverAndSaysWhy() {
        // A failing ranking reaches LiveRankingFragment as a FailRefresh, which hides clLoading
        // and toasts the server's message.
        TestBackend.start().answer(ApiUrl.Live.ranking, "500", "失败")
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        LiveRankingFragment.startFragment(home)
        // startFragment only starts an intent; this builds the page from it.
        val page = Robolectric.buildActivity(FragmentParentActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        TestBackend.waitFor { !page.visible(R.id.clLoading) }
        assertEquals("失败", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun lotteryPrizeRoomsOpenTheirLivePageAndASecondOpenIsBlocked() {
        TestBackend.start()
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The 2 s guard is shared by the whole process (the hot channel's "more" may have just opened it).
        LiveLotteryPrizeFragment::class.java.getDeclaredField("mLastOpenTime").apply { isAccessible = true }.set(null, 0L)
        LiveLotteryPrizeFragment.startFragment(home, "c2", "彩票直播")
        LiveLotteryPrizeFragment.startFragment(home, "c2", "彩票直播")
        val page = Robolectric.buildActivity(FragmentParentActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // The second call, made straight after the first, started nothing.
        assertNull(shadowOf(home).nextStartedActivity)
        // Waits until row 1 exists, since row 0 is the issue heading.
        TestBackend.waitFor { page.list(R.id.recyclerview).findViewHolderForAdapterPosition(1) != null }
        val rooms = page.list(R.id.recyclerview)
        assertEquals("第202401期", rooms.row(0).text(R.id.tvName))
        rooms.row(1).performClick()
        val live = shadowOf(page).nextStartedActivity
        assertEquals(CPLiveSSCFragment::class.java.name, live.page())
        // The tapped room opens its live page with the room's lotteryId, 102.
        assertEquals("102", live.arg("lotteryId"))
    }

    @Test
    fun moreCpSeriesListsTheSeriesAndRefreshesOnResume() {
        val backend = TestBackend.start()
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        LiveMoreCpSeriesFragment.startFragment(home, "ssc", "时时彩系列")
        val controller = Robolectric.buildActivity(FragmentParentActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        val page = controller.get()
        TestBackend.waitFor { page.list(R.id.recyclerview).findViewHolderForAdapterPosition(0) != null }
        val row = page.list(R.id.recyclerview).row(0)
        assertEquals("极速时时彩", row.text(R.id.tvLotterySeriesName))
        assertEquals("第202401期", row.text(R.id.tvLotteryIssue))
        // Counts prizeSeries requests so far, so the check below expects exactly one more, asked
        // on resume.
        val asked = backend.received.count { it.path == ApiUrl.Live.prizeSeries }
        controller.pause().resume()
        TestBackend.waitFor { backend.received.count { it.path == ApiUrl.Live.prizeSeries } == asked + 1 }
        row.performClick()
        assertEquals("101", shadowOf(page).nextStartedActivity.arg("lotteryId"))
    }

    /** LiveMoreHotFragment of a category ([unionId]) and [dataSource] whose room list answers [room]. */
    private fun morePage(room: Map<String, Any>, unionId: String = "", dataSource: String = "1"): RecyclerView {
        // Each call starts the backend and makes roomList answer the single room given.
        TestBackend.start().answer(ApiUrl.Live.roomList, "200", "成功", listOf(room))
        // Built by hand to pass dataSource and anchorData, which the page's startFragment call is
        // not shown to set.
        val intent = Intent(RuntimeEnvironment.getApplication(), FragmentParentActivity::class.java)
            .putExtra("fragment_name", LiveMoreHotFragment::class.java.name)
            .putExtra("fragment_args", bundleOf("channelId" to "1", "categoryId" to "c9", "categoryTitle" to "更多",
                "dataSource" to dataSource, "anchorData" to """{"unionId":"$unionId"}"""))
        val page = Robolectric.buildActivity(FragmentParentActivity::class.java, intent).setup().get()
        TestBackend.waitFor { page.list(R.id.recyclerview).findViewHolderForAdapterPosition(0) != null }
        return page.list(R.id.recyclerview)
    }

    @Test
    fun moreListsShowRoomReserveAndSportCards() {
        assertEquals("主播3", morePage(mapOf("nickName" to "主播3", "lottypeId" to 4)).row(0).text(R.id.tvAnchorName))
        // unionId "-2" makes the room a reserve card labelled 预约.
        val card = morePage(mapOf("nickName" to "主播8", "lottypeId" to 2, "lotkindName" to "足球"), unionId = "-2").row(0)
        assertEquals("预约", card.text(R.id.tvReserveTime))
        // dataSource "2" with subscribe true shows 预约成功 and the reserve block.
        val sport = morePage(mapOf("lottypeId" to 2, "liveStatus" to "1", "subscribe" to true), dataSource = "2").row(0)
        assertEquals("预约成功", sport.text(R.id.tvReserveTime))
        assertEquals(View.VISIBLE, sport.findViewById<View>(R.id.llReserve).visibility)
    }

    @Test
    fun sportsGameGroupCountsItsRoomsAndPassesReserveTaps() {
        val reserved = mutableListOf<String?>()
        val room = AnchorRoomBean().apply { roomId = "r8"; roomName = "德比"; liveStatus = "1" }
        val adapter = MultiTypeAdapter().apply {
            // Records the room id of each reserve tap; the second argument is ignored.
            register(AnchorRoomBeanParent::class.java, LiveSportsGameItem("足球", { r, _ -> reserved.add(r.roomId) }))
            // A null room list counts as zero rooms.
            items = listOf(AnchorRoomBeanParent(listOf(room)), AnchorRoomBeanParent(null))
        }
        val host = RowHost(adapter)
        // The heading is the name given to LiveSportsGameItem with the room count in brackets.
        assertEquals("足球 (1)", host.text(0, R.id.tvCategoryName))
        assertEquals("足球 (0)", host.text(1, R.id.tvCategoryName))
        // A group with zero rooms hides its container.
        assertEquals(View.GONE, host.row(1).findViewById<View>(R.id.llContainer).visibility)
        val child = host.row(0).findViewById<RecyclerView>(R.id.recycler).apply { layoutRows() }.row(0)
        assertEquals("德比", child.text(R.id.tvTitle))
        child.findViewById<View>(R.id.llReserve).performClick()
        assertEquals(listOf<String?>("r8"), reserved)
    }
}
