/*
 * Checks the chat lobby and the cp-live page against the TestBackend. The first test, after
 * signIn, opens the interaction hall from the mine page, checks room rows, the IM token and
 * load-more paging. It then opens a room in FragmentParentActivity and sends a message that
 * appears in its list. The second test, after signIn(false), starts the cp-live page through
 * CpLiveBaseFragment.startFragment. It checks the past draws and the embedded room's messages for
 * the lottery's group id, and that a send there makes no request.
 */
package com.alnonia.module_member.heartwater

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnonia.module_member.R
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.heartwater.cplive.CpLiveBaseFragment
import com.alnonia.module_member.heartwater.page.ChatRoomFragment
import com.alnonia.module_member.item.layoutRows
import com.alnonia.module_member.item.text
import com.alnonia.module_member.user.openFromMine
import com.cv.impl.api.ApiUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatAndCpLiveTest {
    /**
     * Started at construction; each test reads its recorded requests.
     */
    private val backend = TestBackend.start()

    /**
     * Lays out first so row i is bound; returns null while that row or text view is missing, which
     * lets waitFor keep polling.
     */
    private fun RecyclerView.rowText(i: Int, id: Int): String? =
        run { layoutRows(); findViewHolderForAdapterPosition(i)?.itemView?.findViewById<TextView>(id)?.text?.toString() }

    @Test
    fun roomListShowsOnlineCountsPagesOnAndOpensARoom() {
        signIn()
        val page = openFromMine("互动大厅")
        val list = page.findViewById<RecyclerView>(R.id.recyclerview)
        // roomNumber 3 plus the 5 online.
        TestBackend.waitFor { list.rowText(0, R.id.tvRoomNumber) == "8" }
        assertEquals("彩票大厅", list.rowText(0, R.id.tvRoomName))
        // The IM token from the sign-in is held on the login bean.
        assertEquals("im-token-1", com.cv.impl.utils.UserManager.myLoginBean?.imToken)
        page.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).loadMore()
        // loadMore requests the next page with currentPage 2.
        TestBackend.waitFor { backend.received.any { it.path == ApiUrl.HeartWater.chatRoomList && it.query["currentPage"] == "2" } }

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(page).nextStartedActivity
        assertEquals(ChatRoomFragment::class.java.name, next.getStringExtra("fragment_name"))
        // Built from the started intent so the room fragment gets its extras.
        val room = Robolectric.buildActivity(FragmentParentActivity::class.java, next).setup().get()
        assertEquals("彩票大厅", room.findViewById<TextView>(R.id.tvTitle).text.toString())
        val messages = room.findViewById<RecyclerView>(R.id.rvMessage)
        TestBackend.waitFor { messages.rowText(0, R.id.tvMessage) == "彩友甲: 大家好" }
        room.findViewById<EditText>(R.id.etMessage).setText("恭喜发财")
        room.findViewById<TextView>(R.id.tvSend).performClick()
        // The sent message is expected at row 2, after the messages already loaded.
        TestBackend.waitFor { messages.rowText(2, R.id.tvMessage) == "测试会员: 恭喜发财" }
        // The send goes to the room's group id.
        assertTrue(backend.received.last { it.path == ApiUrl.HeartWater.chatSend }.body.contains("\"groupId\":\"hotlottery_r1\""))
    }

    @Test
    fun cpLivePageShowsPastDrawsAndTheLotterysRoom() {
        signIn(false)
        // Started from the application context, so the intent is read from the application's
        // queue.
        CpLiveBaseFragment.startFragment(RuntimeEnvironment.getApplication(), "1", "ssc1", "重庆时时彩", "20261214060")
        val page = Robolectric.buildActivity(FragmentParentActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        assertEquals("重庆时时彩", page.findViewById<TextView>(R.id.tvLotteryName).text.toString())
        val draws = page.findViewById<RecyclerView>(R.id.recyclerview)
        TestBackend.waitFor { draws.rowText(1, R.id.tvOpenCode) == "6,7,8,9,0" }
        // Row 0 is issue 059, one before the 060 passed to startFragment.
        assertEquals("20261214059", draws.run { layoutRows(); findViewHolderForAdapterPosition(0)!!.itemView.text(R.id.tvIssue) })
        val messages = page.findViewById<RecyclerView>(R.id.rvMessage)
        TestBackend.waitFor { messages.rowText(0, R.id.tvMessage) == "彩友甲: 大家好" }
        // Room messages are fetched with the lottery code as group id.
        assertEquals("ssc1", backend.received.last { it.path == ApiUrl.HeartWater.chatMessages }.query["groupId"])
        // Sending needs a login: the embedded room opens the login page instead.
        page.findViewById<EditText>(R.id.etMessage).setText("hi")
        page.findViewById<TextView>(R.id.tvSend).performClick()
        // No send request carries the typed text.
        assertEquals(0, backend.received.count { it.path == ApiUrl.HeartWater.chatSend && it.body.contains("hi") })
    }
}
