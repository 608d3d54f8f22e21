/*
 * Opens the room notice list through RoomNoticeListFragment.startFragment, first logged out and
 * then logged in as test01. Logged out, the start must open login instead. Logged in, it loads
 * notices for room r1 two at a time, and moreInbox asks for the next page. A tap on an unread
 * notice marks it read by id, hides its dot and opens the message detail.
 */
package com.alnonia.module_member.user

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alnonia.module_member.R
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.item.layoutRows
import com.alnonia.module_member.item.row
import com.cv.impl.api.ApiUrl
import com.cv.impl.utils.MMkvReadNumUtils
import com.cv.impl.utils.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** RoomNoticeListFragment's opener (CpChatRoomListFragment) is not in yet: it is opened through its own start. */
@RunWith(RobolectricTestRunner::class)
class RoomNoticeTest {
    private val backend = TestBackend.start()

    @Test
    fun loggedOutOpensLoginThenNoticesPageAndATapMarksRead() {
        val app = RuntimeEnvironment.getApplication()
        // A login bean of null leaves the member logged out.
        UserManager.setMyLoginBean("test", null)
        RoomNoticeListFragment.startFragment(app, "cp", "r1")
        assertTrue(shadowOf(app).nextStartedActivity.getStringExtra("fragment_name")!!.contains("Login"))

        logInTest01()
        RoomNoticeListFragment.startFragment(app, "cp", "r1")
        val page = nextAppPage()
        val list = page.findViewById<RecyclerView>(R.id.recycler)
        TestBackend.waitFor { list.adapter!!.itemCount == 2 }
        // The room id passed to startFragment is sent as roomId.
        assertEquals("r1", backend.received.last { it.path == ApiUrl.Member.roomNotice }.query["roomId"])
        // 2 of 3: the next page (the list's load-more) is asked for and added.
        (page.getCurrentFragment() as RoomNoticeListFragment).mViewModel.moreInbox()
        // Page 2 appends two notices to the first two, giving 4; its request must ask for
        // pageNo=2.
        TestBackend.waitFor { list.adapter!!.itemCount == 4 }
        assertEquals("2", backend.received.last { it.path == ApiUrl.Member.roomNotice }.query["pageNo"])

        list.layoutRows()
        assertEquals(View.VISIBLE, list.row(1).findViewById<View>(R.id.vDot).visibility)
        list.row(1).performClick()
        // Read state is stored by notice id, here n2 for row 1.
        assertTrue(MMkvReadNumUtils.isReadByRoomNotice("n2"))
        // Rows are laid out again so the rebound row shows its dot hidden.
        list.layoutRows()
        assertEquals(View.GONE, list.row(1).findViewById<View>(R.id.vDot).visibility)
        val detail = nextPage(page)
        assertEquals(MessageDetailFragment::class.java.name, (detail as FragmentParentActivity).mFragmentName)
        detail.finish()
    }
}
