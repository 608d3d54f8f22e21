/*
 * Checks the plan-recommendation binders: the plan card, the comment rows with their nested
 * replies, and the ranking rows. The comment test drives a child RecyclerView inside each comment
 * row, and after the expand click it must call host.layout() again, because the reply count grows.
 * The ranking test logs a member in through UserManager before binding and logs it out at the end,
 * since the own-entry check reads that global login.
 */
package com.alnonia.module_member.item

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.alnonia.module_member.R
import com.alnonia.module_member.bean.net.tuidan.TuiDanDetailCommentBean
import com.alnonia.module_member.bean.net.tuidan.TuiDanHomeOrderBean
import com.alnonia.module_member.item.tuidan.TuiDanCPOrderItem
import com.alnonia.module_member.item.tuidan.TuiDanDetailCommentItem
import com.alnonia.module_member.item.tuidan.TuiDanRankDetailItem
import com.alnonia.module_member.bean.net.tuidan.TuiDanRankBean
import com.cv.impl.bean.UserLoginBaseBean
import com.cv.impl.utils.UserManager
import com.drakeet.multitype.MultiTypeAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TuiDanRowItemsTest {

    @Test
    fun planCardShowsStreakIssueStarsAndFollows() {
        val follows = mutableListOf<String?>()
        val adapter = MultiTypeAdapter().apply {
            register(TuiDanHomeOrderBean::class.java, TuiDanCPOrderItem { follows.add(it.nickname) })
            items = listOf(TuiDanHomeOrderBean(
                nickname = "大神", continuousHit = 5, profitRate = "0.256", betInformation = "2024051",
                followPopular = 2, selfAmount = "100.12345", estimateProfitRate = "1.234"
            ))
        }
        val host = RowHost(adapter)
        // continuousHit 5 is expected in the streak label, and profitRate "0.256" as "25%". That
        // means 25.6 cut to a whole number, not rounded to 26.
        assertEquals("5 连红", host.text(0, R.id.tvRed))
        assertEquals("25%", host.text(0, R.id.tvPercent))
        assertEquals("期 2024051", host.text(0, R.id.tvTypeNum))
        // selfAmount "100.12345" is expected as "100.123", and estimateProfitRate "1.234" ×100 is
        // expected as "123.4%".
        assertEquals("100.123", host.text(0, R.id.tvMoney))
        assertEquals("123.4%", host.text(0, R.id.tvReturnRate))
        // With followPopular 2, star 1 is expected to be filled and star 3 empty; the drawables
        // are checked through their Robolectric resource ids.
        val stars = listOf(R.id.ivStar1, R.id.ivStar3).map {
            shadowOf(host.row(0).findViewById<ImageView>(it).drawable).createdFromResId
        }
        assertEquals(listOf(R.drawable.icon_star_yellow, R.drawable.icon_star_empty), stars)
        host.row(0).findViewById<View>(R.id.clContent).performClick()
        assertEquals(listOf<String?>("大神"), follows)
    }

    @Test
    fun commentRepliesCollapseToThreeAndExpandOrLoadMore() {
        val events = mutableListOf<String?>()
        fun reply(i: Int) = TuiDanDetailCommentBean(nickname = "r$i", content = "c$i", targetMemberId = "9", targetNickname = "主")
        // Four replies with the collapse flag left at its default. The test expects three replies
        // plus an expand row, so the inner adapter has 4 items.
        val full = TuiDanDetailCommentBean(nickname = "甲", content = "好", reply = (1..4).map { reply(it) })
        // Three replies with 是否有更多 true and 是否收起 false: position 3 is expected to be the load-more
        // row, not an expand row.
        val more = TuiDanDetailCommentBean(nickname = "乙", reply = (1..3).map { reply(it) }, 是否有更多 = true, 是否收起 = false)
        val adapter = MultiTypeAdapter().apply {
            register(TuiDanDetailCommentBean::class.java, TuiDanDetailCommentItem(
                loadMoreChild = { events.add("more " + it.nickname) },
                onClickReply = { events.add("reply " + it.nickname) },
                onClickReplyChild = { events.add("child " + it.nickname) }
            ))
            items = listOf(full, more)
        }
        val host = RowHost(adapter)
        val replies = host.row(0).findViewById<RecyclerView>(R.id.recyclerview)
        fun shown(i: Int) = replies.findViewHolderForAdapterPosition(i)!!.itemView
        assertEquals(4, replies.adapter!!.itemCount)
        // A reply is expected to be written as a reply to targetNickname, followed by its content.
        assertEquals("回复@主：c1", shown(0).findViewById<android.widget.TextView>(R.id.tvComment).text.toString())
        assertEquals("展开", shown(3).findViewById<android.widget.TextView>(R.id.tvMore).text.toString())
        // Clicking the expand row sets full.是否收起 to false on the bean itself and grows the list to
        // four replies plus one more row. host.layout() is needed so that the new positions get
        // view holders.
        shown(3).performClick()
        host.layout()
        assertEquals(5, replies.adapter!!.itemCount)
        assertEquals(false, full.是否收起)

        host.row(0).findViewById<View>(R.id.tvReply).performClick()
        // The outer tvReply reports the comment ("reply 甲"), and a reply's own tvReply reports
        // that reply ("child r1"), so the two callbacks are kept apart.
        shown(0).findViewById<View>(R.id.tvReply).performClick()
        val moreReplies = host.row(1).findViewById<RecyclerView>(R.id.recyclerview)
        moreReplies.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        assertEquals(listOf<String?>("reply 甲", "child r1", "more 乙"), events)
    }

    @Test
    fun rankRowsNumberFromFourAndHideFollowOnTheMembersOwnEntry() {
        // The login's memberId "me" is matched against guruId to find the member's own entry.
        UserManager.setMyLoginBean("test", UserLoginBaseBean().apply { token = "t"; memberId = "me" })
        val taps = mutableListOf<String?>()
        fun bean(id: String, followed: String) = TuiDanRankBean().apply { guruId = id; nickname = "n$id"; content = "5中"; hasFollowed = followed }
        val adapter = MultiTypeAdapter().apply {
            register(TuiDanRankBean::class.java, TuiDanRankDetailItem({ taps.add("user " + it.guruId) }, { taps.add("follow " + it.guruId) }))
            items = listOf(bean("a", "false"), bean("me", "true"))
        }
        val host = RowHost(adapter)
        // Rows are expected to be numbered from 4, so position 0 shows "4". hasFollowed "false"
        // shows the follow label.
        assertEquals(listOf("4", "+关注", "5中"), listOf(R.id.tvNum, R.id.tvFollow, R.id.tvContent).map { host.text(0, it) })
        assertEquals("5", host.text(1, R.id.tvNum))
        assertEquals(View.GONE, host.row(1).findViewById<View>(R.id.tvFollow).visibility)
        host.row(0).findViewById<View>(R.id.tvFollow).performClick()
        host.row(0).findViewById<View>(R.id.ivHead).performClick()
        assertEquals(listOf<String?>("follow a", "user a"), taps)
        // Clears the login so that the global UserManager state does not reach other tests.
        UserManager.setMyLoginBean("test", null)
    }
}
