/*
 * Drives the agent pages reached from the mine page against the test backend. Each test starts the
 * backend, opens a page by the title of its row with openFromMine, pumps the main looper until
 * loaded data shows, and then checks texts and the requests the backend recorded. A follow-up page
 * is reached either through nextPage or by reading the intent the page started.
 */
package com.alnonia.module_member.agent

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnonia.module_member.R
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.item.layoutRows
import com.alnonia.module_member.item.row
import com.alnonia.module_member.item.text
import com.alnonia.module_member.user.nextPage
import com.alnonia.module_member.user.openFromMine
import com.cv.impl.api.ApiUrl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AgentPagesTest {

    @Test
    fun dashboardShowsTheAgentData() {
        val backend = TestBackend.start()
        val page = openFromMine("我的代理")
        val loading = page.findViewById<TextView>(R.id.tvLoading)
        // The loading view turns GONE once the dashboard's answer has been applied, so every text
        // below is filled.
        TestBackend.waitFor { loading.visibility == View.GONE }
        fun text(id: Int) = page.findViewById<TextView>(id).text.toString()
        // The level text begins with a space before the number.
        assertEquals(" 2级", text(R.id.tvAgentLevelAmt))
        assertEquals("88.8", text(R.id.tvCumulativeIncomeAmt))
        assertEquals("升级还需推广3人，充值500，投注2000", text(R.id.tvConditionUpgrade))
        assertEquals("即将生效3级代理", text(R.id.tvDes))
        // A count above 1 outside zh_CN takes the plural text, a count of 1 the singular.
        assertEquals("5 人", text(R.id.tvDirectUnderAmt))
        assertEquals("1 人", text(R.id.tvNewAddAmt))
        // 代理数据 lists the member's own statistics.
        page.findViewById<View>(R.id.clProxyData).performClick()
        // nextPage builds the activity that the click started and returns it as the next page.
        val data = nextPage(page)
        assertEquals("代理数据", data.findViewById<TextView>(R.id.titleName).text.toString())
        val list = data.findViewById<RecyclerView>(R.id.recyclerView)
        // Rows arrive asynchronously. The wait is on the adapter's count, and the list is laid out
        // only afterwards so that row views exist.
        TestBackend.waitFor { list.adapter!!.itemCount == 2 }
        list.layoutRows()
        // received keeps every request, and last picks the newest one for this path. The member's
        // own data is requested with agentId 0.
        assertEquals("0", backend.received.last { it.path == ApiUrl.Agent.proxyData }.query["agentId"])
        assertEquals(listOf("注册", "充值"), (0..1).map { list.row(it).text(R.id.typeData) })
        // Amounts are shown with three decimals.
        assertEquals("1200.000", list.row(1).text(R.id.amountData))
    }

    @Test
    fun subordinateListOpensARowsDataWithItsBreadcrumb() {
        val backend = TestBackend.start()
        val page = openFromMine("我的下级")
        assertEquals("我的下级", page.findViewById<TextView>(R.id.titleName).text.toString())
        val list = page.findViewById<RecyclerView>(R.id.rcylvAgentDetailList)
        TestBackend.waitFor {
            // measure(0, 0) passes an UNSPECIFIED spec, and layout fixes a 1080×1920 box. This is
            // redone on each poll so view holders appear once the answer has filled the adapter.
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.tvMemberName) != null
        }
        assertEquals("0", backend.received.last { it.path == ApiUrl.Agent.subordinate }.query["agentId"])
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("下级甲", row.findViewById<TextView>(R.id.tvMemberName).text.toString())
        row.findViewById<View>(R.id.tvViewDetail).performClick()
        // The detail tap starts an activity whose extras name the fragment to show and carry its
        // arguments in a bundle.
        val next = shadowOf(page).nextStartedActivity
        val args = next.getBundleExtra("fragment_args")!!
        assertEquals(ProxyDataFragment::class.java.name, next.getStringExtra("fragment_name"))
        assertEquals(20001L, args.getLong(ProxyDataFragment.KEY_AGENT_ID))
        // The breadcrumb is "/" followed by the tapped member's name. The agent id is the one from
        // that row's data.
        assertEquals("/下级甲", args.getString(ProxyDataFragment.KEY_LEVEL_NAME))
    }

    @Test
    fun registerListShowsTheRowsAndPagesOnWithTheNextPage() {
        val backend = TestBackend.start()
        // A full page (20 rows) means another may follow.
        backend.answer(ApiUrl.Agent.proxyDataDetail, "200", "成功", List(20) { mapOf("memberId" to "$it", "memberName" to "下级甲") })
        val page = openFromMine("下级注册")
        val list = page.findViewById<RecyclerView>(R.id.rcylvAgentRegisterList)
        fun firstName() = list.run { measure(0, 0); layout(0, 0, 1080, 1920) }
            .let { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tvMemberName)?.text?.toString() }
        TestBackend.waitFor { firstName() == "下级甲" }
        val first = backend.received.last { it.path == ApiUrl.Agent.proxyDataDetail }
        // Paging starts at 1, and the register list asks with type 1.
        assertEquals("1", first.query["pageNo"])
        assertEquals("1", first.query["type"])
        // Load more asks for the page after the last one read and appends its rows.
        page.findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore()
        TestBackend.waitFor {
            // idleFor advances the looper clock by 100 ms on each poll, letting work that
            // load-more posted with a delay run.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            // 40 is the first page's 20 rows plus the second page's 20 appended, not a
            // replacement.
            list.adapter!!.itemCount == 40
        }
        assertEquals("2", backend.received.last { it.path == ApiUrl.Agent.proxyDataDetail }.query["pageNo"])
        // Drops the override, so later tests get the default answer for this path.
        backend.forget()
    }
}
