/*
 * Exercises the chat parts of the lottery pages under Robolectric. A logged-in member opens a
 * lottery page, either through CPBaseFragment.startFragment or a mine-page row, and the started
 * intent is replayed into FragmentParentActivity. Tab taps then swap child fragments in fixed
 * containers. Inside the chat tab, a room list fragment hosts the chosen room's chat fragment in
 * its own child manager. The last test renders chat rows on their own through RowHost, with no
 * page around them.
 */
package com.alnonia.module_member.buycp

import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.alnonia.module_member.R
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.heartwater.page.ChatRoomFragment
import com.alnonia.module_member.item.RowHost
import com.alnonia.module_member.item.chat.ChatLeftNormalItem
import com.alnonia.module_member.item.chat.ChatRightRedItem
import com.alnonia.module_member.item.layoutRows
import com.alnonia.module_member.item.row
import com.alnonia.module_member.item.text
import com.alnonia.module_member.main3.MainActivity3
import com.alnonia.module_member.user.RoomNoticeListFragment
import com.alnonia.module_member.user.logInTest01
import com.alnonia.module_member.user.tapMineRow
import com.cv.impl.api.ApiUrl
import com.drakeet.multitype.MultiTypeAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rdc.live.coremodel.datamodel.http.chat.ObChatBean

/** The lottery page's chat tab: rooms, a room's chat in the panel, its notices, close. */
@RunWith(RobolectricTestRunner::class)
class CpChatTabTest {

    @Test
    fun chatTabListsRoomsOpensOneInThePanelWithItsNoticesAndCloses() {
        val backend = TestBackend.start()
        // Logged in before the home activity is built, so the pages opened from it run as test01.
        logInTest01()
        val home = Robolectric.buildActivity(MainActivity3::class.java).setup().get()
        CPBaseFragment.startFragment(home, "1101", CPBaseFragment.SERIES_SSC)
        // Robolectric does not launch started activities. The intent that startFragment recorded
        // on home is built into a page by hand.
        val page = Robolectric.buildActivity(FragmentParentActivity::class.java, shadowOf(home).nextStartedActivity)
            .setup().get()
        val host = page.getCurrentFragment() as CPBaseFragment
        page.findViewById<View>(R.id.tvTypeChat).performClick()
        // The room list is a child of the lottery fragment, placed in containerChat once the chat
        // tab is tapped.
        val chat = host.childFragmentManager.findFragmentById(R.id.containerChat) as CpChatRoomListFragment
        val root = chat.requireView()
        val list = root.findViewById<RecyclerView>(R.id.recyclerView)
        // The backend's default answer lists two rooms.
        TestBackend.waitFor { list.adapter?.itemCount == 2 }
        fun tapRoom(i: Int): ChatRoomFragment {
            list.layoutRows()
            list.row(i).performClick()
            // The 610 ms real-time pause, followed by a looper idle, keeps successive taps more
            // than 600 ms apart. Every tap in these tests gets the same treatment.
            Thread.sleep(610)
            shadowOf(Looper.getMainLooper()).idle()
            // The chosen room's chat is a child of the room list fragment, in containerView, not
            // of the lottery fragment.
            TestBackend.waitFor { chat.childFragmentManager.findFragmentById(R.id.containerView) != null }
            return chat.childFragmentManager.findFragmentById(R.id.containerView) as ChatRoomFragment
        }
        val first = tapRoom(0)
        // The room's messages: a shared bet order shows as its order row.
        val messages = first.requireView().findViewById<RecyclerView>(R.id.rvMessage)
        // The list is laid out on each poll so row 1, the shared bet order, gets a holder once the
        // messages arrive.
        TestBackend.waitFor { messages.run { layoutRows(); findViewHolderForAdapterPosition(1) } != null }
        messages.row(1).run {
            assertEquals("重庆时时彩 两面 大小", text(R.id.tvBetType))
            assertEquals("已截止", text(R.id.tvEndTime))
            assertEquals(View.VISIBLE, findViewById<View>(R.id.ivWinLose).visibility)
        }
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.roomParent).visibility)
        // The marquee shows only after the notices answer for the first room arrives. That request
        // carries the room's id.
        TestBackend.waitFor { root.findViewById<View>(R.id.llMarquee).visibility == View.VISIBLE }
        assertEquals("hotlottery_r1", backend.received.last { it.path == ApiUrl.Member.roomNotice }.query["roomId"])
        // A re-tap of the current room keeps its chat; another room replaces it.
        assertSame(first, tapRoom(0))
        assertNotSame(first, tapRoom(1))

        // The notice list is started from the application rather than the page, so its intent is
        // read from the application's shadow.
        root.findViewById<View>(R.id.llMarquee).performClick()
        assertEquals(RoomNoticeListFragment::class.java.name,
            shadowOf(home.application).nextStartedActivity.getStringExtra("fragment_name"))
        root.findViewById<View>(R.id.ivClose).performClick()
        // Close hides the whole room panel. The room list itself stays in place.
        assertEquals(View.GONE, root.findViewById<View>(R.id.roomParent).visibility)
    }

    @Test
    fun animalPageShowsItsDrawAndHostsTheChatRoomsAndTodaysBets() {
        TestBackend.start()
        logInTest01()
        // tapMineRow supplies the intent. visible() gives the window a real size, which the layout
        // checks below depend on.
        val page = Robolectric.buildActivity(FragmentParentActivity::class.java, tapMineRow("动物会")).setup().visible().get()
        val host = page.getCurrentFragment() as CPAnimalFragment
        // The trailing & stops a longer id that starts with 1304 from matching.
        assertTrue(shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl.contains("lotteryId=1304&"))
        // The title, the tabs and the bet area are laid out within the screen.
        listOf(R.id.ivBack, R.id.tvTabBet, R.id.clBetParent).map { page.findViewById<View>(it) }.forEach {
            // getLocationInWindow fills [x, y]. A view fits when its top y plus its height does
            // not pass the decor view's bottom, and a height of 0 fails the check.
            val at = IntArray(2).also(it::getLocationInWindow)
            assertTrue(it.height > 0 && at[1] + it.height <= page.window.decorView.height)
        }
        page.findViewById<View>(R.id.tvTabChat).performClick()
        val chat = host.childFragmentManager.findFragmentById(R.id.containerChat) as CpChatRoomListFragment
        // Opening the chat tab hides the bet area.
        assertEquals(View.GONE, page.findViewById<View>(R.id.clBetParent).visibility)
        // Inside the animal page the room list is padded.
        assertTrue(chat.requireView().findViewById<View>(R.id.recyclerView).paddingTop > 0)
        page.findViewById<View>(R.id.tvTabOrder).performClick()
        // The order tab places TodayOrderFragment in its own container, containerToday.
        assertTrue(host.childFragmentManager.findFragmentById(R.id.containerToday) is TodayOrderFragment)
    }

    @Test
    fun chatRowsShowTheReplyNameAndTheRedEnvelopeState() {
        val left = MultiTypeAdapter().apply {
            register(ObChatBean::class.java, ChatLeftNormalItem())
            // A reply is prefixed with "@" and the replied-to name, and the content is trimmed: "
            // hi " replying to b shows "@b hi". When contentToHtml is set, that text is shown
            // instead.
            items = listOf(ObChatBean().apply { msgUserName = "a"; content = " hi "; replayInfo = ObChatBean().apply { msgUserName = "b" } },
                ObChatBean().apply { msgUserName = "c"; contentToHtml = "html" })
        }
        RowHost(left).run { assertEquals("@b hi", text(0, R.id.tvMsg)); assertEquals("html", text(1, R.id.tvMsg)) }
        var finished: Boolean? = null
        val red = MultiTypeAdapter().apply {
            register(ObChatBean::class.java, ChatRightRedItem { _, done -> finished = done })
            // The first packet has only a title and can still be claimed. In the second,
            // redReceivedNum equals redNum (2 of 2), so it shows as all taken.
            items = listOf(ObChatBean().apply { redTitle = "t" }, ObChatBean().apply { redNum = 2; redReceivedNum = 2 })
        }
        val rows = RowHost(red)
        // The two texts are joined with a space only so one assertion covers both.
        assertEquals("t 领取红包", rows.text(0, R.id.tvTitle) + " " + rows.text(0, R.id.tvReceive))
        assertEquals("红包已被领完 查看详情", rows.text(1, R.id.tvTitle) + " " + rows.text(1, R.id.tvReceive))
        rows.row(1).findViewById<View>(R.id.clRed).performClick()
        // Tapping the all-taken packet passes done = true to the item's callback.
        assertEquals(true, finished)
    }
}
