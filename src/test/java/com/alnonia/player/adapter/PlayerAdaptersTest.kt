/*
 * Binds each player adapter into a RecyclerView hosted by one plain Activity (showRows), then
 * checks what its rows show and what their clicks report. Clicks go to a shared listener that
 * appends data and position pairs to clicks, so each test reads them in the order the clicks were
 * made. JUnit makes a new instance for each test, so the list starts empty. The gift panel test
 * also follows how views are reused when the adapter's data changes.
 */
package com.alnonia.player.adapter

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.os.Looper
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.google.android.flexbox.FlexboxLayout
import com.sens.widget.listener.OnItemClickListener
import lib5.player.R
import lib5.player.databinding.PlayerItemGiftBinding
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import rdc.live.common.widget.VipLevelView
import rdc.live.coremodel.datamodel.http.entities.live.GiftItemData
import rdc.live.coremodel.datamodel.http.entities.live.GiftPanePageData
import rdc.live.coremodel.datamodel.http.entities.live.LiveRewardData
import rdc.live.coremodel.datamodel.http.entities.live.Member
import rdc.live.coremodel.datamodel.http.entities.member.GiftRank
import rdc.live.coremodel.datamodel.http.entities.member.LiveChannel
import rdc.live.coremodel.datamodel.websocket.chat.UserAccessData
import org.junit.Assert.assertEquals
import com.alnonia.module_member.item.layoutRows
import com.alnonia.module_member.item.row
import com.alnonia.module_member.item.showRows
import com.alnonia.module_member.item.text
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import rdc.live.common.dto.LiveItemDto
import rdc.live.coremodel.datamodel.http.entities.member.Room

@RunWith(RobolectricTestRunner::class)
class PlayerAdaptersTest {
    /**
     * One activity per test instance hosts every list that test builds.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()



    @Test
    fun liveRoomCardsShowRoomAndPayBadge() {
        // Builds a room; as asserted below, pay 1 hides the pay badge and pay 0 shows it.
        fun room(name: String, pay: Int) = Room.Data().apply {
            nickName = "主播$name"; roomName = name; hotNum = "1200.00"; labelName = "彩票"; payStatus = pay
        }
        val adapter = LiveMoreTypeItemAdapter(mutableListOf(LiveItemDto(room("一号", 1)), LiveItemDto(room("二号", 0))))
        val list = activity.showRows(adapter)
        assertEquals("主播一号", list.row(0).text(R.id.nickName))
        // The room name is shown inside 【】 brackets.
        assertEquals("【一号】", list.row(0).text(R.id.roomName))
        // The hot count "1200.00" is shown without its zero decimals.
        assertEquals("1200", list.row(0).text(R.id.hotText))
        assertEquals("彩票", list.row(0).text(R.id.channel))
        assertEquals(View.GONE, list.row(0).findViewById<View>(R.id.payStatus).visibility)
        assertEquals(View.VISIBLE, list.row(1).findViewById<View>(R.id.payStatus).visibility)
        // getImage maps 1, 2 and 3 to the orange, red and purple label drawables.
        assertEquals(
            listOf(R.drawable.live_colorseed_label_live_orange, R.drawable.live_colorseed_label_live_red, R.drawable.live_colorseed_label_live_purple),
            (1..3).map { adapter.getImage(it) }
        )
    }

    private val clicks = mutableListOf<Pair<Any?, Int>>()
    /**
     * Records each click as data paired with position; the view argument is ignored.
     */
    private val listener = OnItemClickListener<Any> { _, data, position -> clicks.add(data to position) }

    @Test
    fun roomManagerRowsRelieveByIdAndOpenTheUser() {
        val manager = LiveRewardData().apply { memberId = "m9"; memberName = "小王"; roomId = 88; isRoomManager = 1; vipLevel = 3 }
        val list = activity.showRows(MemberManagerAdapter(listener).apply { setData(listOf(manager)) })
        assertEquals("小王", list.row(0).text(R.id.managerName))
        // The relieve click reports the member id at position 0. The row click reports a
        // UserAccessData built from the manager's fields, with roomId as text and isRoomManager as
        // "1".
        list.row(0).findViewById<View>(R.id.relieveView).performClick()
        list.row(0).performClick()
        assertEquals("m9" to 0, clicks[0])
        val user = clicks[1].first as UserAccessData
        assertEquals(listOf("m9", "小王", "88", "1"), listOf(user.userId, user.nickName, user.roomCode, user.isRoomManager))
        // The built user is kept on the manager's obj, and it is the same instance handed to the
        // listener.
        assertSame(user, manager.obj)
    }

    @Test
    fun memberListPassesOnUserClicksOnly() {
        val member = Member.Data().apply { nickName = "观众" }
        val adapter = MemberListAdapter(listener).apply { setData(listOf(member)) }
        val list = activity.showRows(adapter)
        assertEquals("观众", list.row(0).text(R.id.memberName))
        list.row(0).performClick()
        // A direct onItemClick with data that is not a member is dropped, so only the member row's
        // click is recorded.
        adapter.onItemClick(View(activity), "不是用户", 0)
        assertEquals(listOf<Pair<Any?, Int>>(member to 0), clicks)
    }

    @Test
    fun moreTitleMarksTheCurrentChannel() {
        val adapter = MoreTitleAdapter().apply { setData(listOf(LiveChannel.Data("热门"), LiveChannel.Data("彩票"))) }
        val list = activity.showRows(adapter)
        assertEquals("热门", list.row(0).text(R.id.titleView))
        // Position 0 starts out selected.
        assertTrue(list.row(0).isSelected)
        adapter.setCurrentAt(1)
        // setCurrentAt posts its change, so the main looper is idled to apply it before selection
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(list.row(0).isSelected)
        assertTrue(list.row(1).isSelected)
    }

    @Test
    fun giftRankRowShowsVipAndOpensDetail() {
        val rank = GiftRank.Data.Rank().apply { nickname = "榜一"; vip_level = 5 }
        val shown = mutableListOf<GiftRank.Data.Rank>()
        // setUpRankListener returns the adapter, which lets setData chain after it.
        val list = activity.showRows(ListGiftRoomRankAdapter().setUpRankListener { shown.add(it) }.apply { setData(listOf(rank)) })
        // vip_level 5 is rendered as VIP5 in the VipLevelView.
        assertEquals("VIP5", list.row(0).findViewById<VipLevelView>(R.id.vipLevelView).text.toString())
        list.row(0).performClick()
        assertEquals(listOf(rank), shown)
    }

    @Test
    fun giftPanelSelectsACellAndSendsIt() {
        // One page holds five gifts; the cells past the last gift stay in the layout.
        val page = GiftPanePageData((1..5).map { GiftItemData("礼物$it") })
        val sent = mutableListOf<String>()
        val adapter = GiftsPanelBannerAdapter(listOf(page)).setInnerClick { _, gift, p, i -> sent.add("${gift.name}@$p/$i") }
        val list = activity.showRows(adapter)
        val pane = list.row(0) as FlexboxLayout
        // Queued main-looper work runs before the cells are read.
        shadowOf(Looper.getMainLooper()).idle()
        // Each flex item is a data-bound gift cell, and getBinding returns its binding.
        fun cell(i: Int): PlayerItemGiftBinding = DataBindingUtil.getBinding(pane.getFlexItemAt(i))!!
        // Cell 4 holds the fifth gift; cell 5 has no gift and is INVISIBLE, so it keeps its space.
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), listOf(pane.getFlexItemAt(4).visibility, pane.getFlexItemAt(5).visibility))
        assertEquals("礼物2", cell(1).root.text(R.id.giftName))
        cell(1).root.performClick()
        cell(2).root.performClick()
        // Selecting cell 2 clears cell 1, so only one cell is selected at a time.
        assertEquals(listOf(false, true), listOf(cell(1).selected, cell(2).selected))
        cell(2).sendButton.performClick()
        // The send callback receives the gift, page index 0 and cell index 2.
        assertEquals(listOf("礼物3@0/2"), sent)
        // the same cell bound to a page of seven shows its sixth gift again
        adapter.setData(listOf(GiftPanePageData((1..7).map { GiftItemData("礼物$it") })))
        list.layoutRows()
        // The pane view is reused for the new data, so cell 5 has to switch back from INVISIBLE.
        assertSame(pane, list.row(0))
        assertEquals(View.VISIBLE, pane.getFlexItemAt(5).visibility)
    }
}
