/*
 * Renders member list adapters in real RecyclerViews and checks row texts, visibilities and click
 * handling. Each test fills an adapter with beans, hands it to showRows on a shared Robolectric
 * activity, and reads rows through the row and text helpers. Taps are recorded in local lists, so
 * the assertions cover both what the rows draw and what they report back.
 */
package com.alnonia.module_member.adapter

import android.app.Activity
import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnonia.module_member.R
import com.alnonia.module_member.bean.local.ItemStringSelectBean
import com.alnonia.module_member.bean.local.RankingFilterBean
import com.alnonia.module_member.bean.local.RedPacketBean
import com.alnonia.module_member.bean.net.task.TaskTypeBean
import com.alnonia.module_member.bean.net.tuidan.TuiDanRankParentBean
import com.alnonia.module_member.utils.DateUtil
import com.drakeet.multitype.MultiTypeAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.alnonia.module_member.item.row
import com.alnonia.module_member.item.showRows
import com.alnonia.module_member.item.text
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MemberAdaptersTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets a fresh activity.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()



    @Test
    fun expertRankingRowsShowRankStatAndFollowState() {
        // Every expert carries the same figures, so only the adapter's constructor arguments
        // decide which figure a row shows.
        fun expert(name: String, followed: Boolean) = TuiDanRankParentBean().apply {
            nickname = name; continuousHit = 5; orderSum = 10; orderHit = 7; profitRate = "0.1289"; hasFollowed = followed
        }
        val clicks = mutableListOf<Pair<Int, Int>>()
        // The first argument selects the figure shown: 3 shows the profit rate, 1 the hit streak
        // and 2 the orders. In these cases row 0's sortView shows that same number.
        val byProfit = ExpertRankingAdapter(3, true).apply {
            setList(listOf(expert("甲", true), expert("乙", false)))
            setOnItemChildClickListener { _, view, position -> clicks.add(view.id to position) }
        }
        val list = activity.showRows(byProfit)
        assertEquals("3", list.row(0).text(R.id.sortView))
        assertEquals("甲", list.row(0).text(R.id.nameView))
        // The rate 0.1289 shows as 12%: it is scaled by 100 and the fraction is dropped rather
        // than rounded to 13%.
        assertEquals("12%", list.row(0).text(R.id.labelOneView))
        assertEquals("已关注", list.row(0).text(R.id.focusView))
        assertEquals("关注", list.row(1).text(R.id.focusView))
        // The focus button is a child-click view. Its tap reaches the listener with the view id
        // and the adapter position, here row 1.
        list.row(1).findViewById<View>(R.id.focusView).performClick()
        assertEquals(listOf(R.id.focusView to 1), clicks)

        val byRun = activity.showRows(ExpertRankingAdapter(1, false).apply { setList(listOf(expert("丙", false))) })
        assertEquals("1", byRun.row(0).text(R.id.sortView))
        assertEquals("5", byRun.row(0).text(R.id.numberView))
        assertEquals("连红", byRun.row(0).text(R.id.labelOneView))
        val byOrders = activity.showRows(ExpertRankingAdapter(2, false).apply { setList(listOf(expert("丁", false))) })
        assertEquals("10中7", byOrders.row(0).text(R.id.labelOneView))
        // In the orders mode the count appears inside labelOneView as "10中7" (orderSum, then
        // orderHit), and numberView is hidden.
        assertEquals(View.GONE, byOrders.row(0).findViewById<View>(R.id.numberView).visibility)
    }

    @Test
    fun rankingFilterKeepsOneSelectedLabel() {
        val picked = mutableListOf<Int>()
        val adapter = RankingFilterAdapter().apply {
            setList(listOf(RankingFilterBean("近3天", 3), RankingFilterBean("近7天", 4)))
            setOnItemClickListener { _, _, position -> picked.add(position) }
        }
        val list = activity.showRows(adapter)
        assertEquals("近3天", list.row(0).text(R.id.labelOneView))
        // Row 0 is selected before any tap. The click moves the selection, so only one row is ever
        // selected, and the item-click listener still receives position 1.
        assertTrue(list.row(0).isSelected)
        list.row(1).performClick()
        assertTrue(list.row(1).isSelected)
        assertFalse(list.row(0).isSelected)
        assertEquals(listOf(1), picked)
    }

    @Test
    fun stringSelectedShowsCheckOnlyOnChosenRow() {
        val list = activity.showRows(
            StringSelectedAdapter(14f, 0xFF333333.toInt(), arrayListOf(ItemStringSelectBean("全部", true), ItemStringSelectBean("足球")))
        )
        assertEquals("全部", list.row(0).text(R.id.nameView))
        // Only the bean built with true shows the check icon. The second bean takes the default
        // and its icon is GONE.
        assertEquals(View.VISIBLE, list.row(0).findViewById<View>(R.id.iconView).visibility)
        assertEquals(View.GONE, list.row(1).findViewById<View>(R.id.iconView).visibility)
        assertEquals(1, list.row(1).findViewById<TextView>(R.id.nameView).maxLines)
    }

    @Test
    fun redEnvelopeRecordShowsTypeAmountStatusAndDate() {
        // issueTime 0 is the epoch. The expected date is built with the same formatter, so the
        // check holds in any time zone.
        val week = RedPacketBean().apply { awardType = 1; awardAmount = "8.88"; reviewStatus = "已领取"; status = 5; issueTime = 0L }
        val month = RedPacketBean().apply { awardType = 2; awardAmount = "-"; issueTime = 0L }
        val list = activity.showRows(VIPRedEnvelopeRecordAdapter().apply { setList(listOf(week, month)) })
        assertEquals("周红包", list.row(0).text(R.id.labelOneView))
        // The amount and the review status are joined by a newline. The month bean has no review
        // status and shows only its amount, "-".
        assertEquals("8.88\n已领取", list.row(0).text(R.id.moneyView))
        assertEquals(DateUtil.formatOverallSeven().format(java.util.Date(0L)), list.row(0).text(R.id.dateView))
        assertEquals("月红包", list.row(1).text(R.id.labelOneView))
        assertEquals("-", list.row(1).text(R.id.moneyView))
    }

    @Test
    fun chatTaskTabTapChecksOnlyTheTappedTab() {
        // Named arguments let the unset fields keep their defaults. Only the first tab starts with
        // isSel true.
        val tabs = listOf(TaskTypeBean(tabName = "日常", isSel = true), TaskTypeBean(tabName = "新手"), TaskTypeBean(tabName = "进阶"))
        val tapped = mutableListOf<String?>()
        val list = activity.showRows(MultiTypeAdapter().apply {
            register(TaskTypeBean::class.java, ChatTaskTabItem { bean, _ -> tapped.add(bean.tabName) })
            items = tabs
        })
        // The tap reports the tapped bean to the item's callback and moves isSel on the beans
        // themselves. The checked state therefore lives in the data, and the row views reflect it.
        list.row(1).performClick()
        assertEquals(listOf("新手"), tapped)
        assertTrue(list.row(1).findViewById<CheckedTextView>(R.id.tvName).isChecked)
        assertFalse(list.row(0).findViewById<CheckedTextView>(R.id.tvName).isChecked)
        assertEquals(listOf(false, true, false), tabs.map { it.isSel })
    }
}
