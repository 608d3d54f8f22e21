/*
 * Checks the sports binders: standings and tab rows, season rows, divider lines, video-source and
 * bitrate pickers, the live-room card, the future-match countdown and the outrights header. Each
 * test fills a MultiTypeAdapter, shows it through RowHost, and checks text, colour, size or
 * selection. The countdown test builds its start times from System.currentTimeMillis() with a
 * small margin, so the expected text survives the time it takes to bind the rows.
 */
package com.alnonia.module_member.item

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import com.alnonia.module_member.R
import com.alnonia.module_member.bean.net.b9.Ob9bBeforeRankBean
import com.alnonia.module_member.bean.net.b9.Ob9bFutureMatchBean
import com.alnonia.module_member.item.hotob.HotObFutureMatchItem
import com.alnonia.module_member.item.sport.OutrightsTitleItem
import rdc.live.coremodel.bean.sport.OutrightsTitleBean
import rdc.live.coremodel.datamodel.http.entities.obsport.ObMatchBean
import com.alnonia.module_member.bean.net.b9.Ob9bPaiMingChildInfoBean
import com.alnonia.module_member.bean.net.ob.ObDetailTabBean
import com.alnonia.module_member.item.hotob.HotObChildLineItem
import com.alnonia.module_member.item.hotob.HotObDetailTabItem
import com.alnonia.module_member.item.hotob.HotObIntegralRank2Item
import com.alnonia.module_member.item.hotob.HotObTeamRankYearItem
import com.drakeet.multitype.MultiTypeAdapter
import com.tencent.rtmp.TXBitrateItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rdc.live.coremodel.datamodel.http.entities.hotob.ObVideoUrlVOList
import rdc.live.coremodel.datamodel.http.entities.member.Room

@RunWith(RobolectricTestRunner::class)
class SportRowItemsTest {

    @Test
    fun standingsTabAndPastSeasonRows() {
        val adapter = MultiTypeAdapter().apply {
            register(Ob9bPaiMingChildInfoBean::class.java, HotObIntegralRank2Item())
            register(ObDetailTabBean::class.java, HotObDetailTabItem(minW = 200))
            register(Ob9bBeforeRankBean::class.java, HotObTeamRankYearItem())
            // Registers Int items with a colour and a height; the bare 0 in the list becomes a
            // 5-px red line row.
            register(Int::class.javaObjectType, HotObChildLineItem(Color.RED, 5))
            items = listOf(
                Ob9bPaiMingChildInfoBean("3", "10", "6", "2", "2", "18", "9", "20"),
                Ob9bPaiMingChildInfoBean("1", "5", "4"),
                ObDetailTabBean("积分", true),
                Ob9bBeforeRankBean("2023", "英超", null),
                0
            )
        }
        val host = RowHost(adapter)
        // The test expects the first standings row to read "总" and the second "主" in tv2. tv9
        // shows the eighth field, "20".
        assertEquals("总", host.text(0, R.id.tv2))
        assertEquals("20", host.text(0, R.id.tv9))
        assertEquals("主", host.text(1, R.id.tv2))
        val tab = host.row(2).findViewById<TextView>(R.id.tvName)
        // minW 200 is expected to become the tab TextView's minWidth, and a true flag marks the
        // tab as selected.
        assertEquals("积分" to 200, tab.text.toString() to tab.minWidth)
        assertTrue(tab.isSelected)
        // With a null third field, the season row is expected to show a dash for the rank.
        assertEquals("名次 -", host.text(3, R.id.tv3))
        assertEquals(Color.RED, (host.row(4).background as ColorDrawable).color)
        assertEquals(5, host.row(4).layoutParams.height)
    }

    @Test
    fun videoSourceAndBitrateRowsMarkTheSelectedOne() {
        val chosen = mutableListOf<Any>()
        // Selection is set on the binder objects, not on the beans: mSelUrl picks the URL row and
        // mSelIndex picks the bitrate row.
        val urls = VideoUrlItem { chosen.add(it.useUrl) }.apply { mSelUrl = "u2" }
        val rates = VideoBitrateItem { chosen.add(it.index) }.apply { mSelIndex = 1 }
        val adapter = MultiTypeAdapter().apply {
            register(ObVideoUrlVOList::class.java, urls)
            register(TXBitrateItem::class.java, rates)
            items = listOf(
                ObVideoUrlVOList().apply { showStr = "线路2"; useUrl = "u2" },
                TXBitrateItem().apply { index = 0; bitrate = 0 },
                TXBitrateItem().apply { index = 1; bitrate = 900; width = 1280; height = 720 }
            )
        }
        val host = RowHost(adapter)
        assertEquals("线路2", host.text(0, R.id.tvInfo))
        val auto = host.row(1).findViewById<TextView>(R.id.tvInfo)
        val hd = host.row(2).findViewById<TextView>(R.id.tvInfo)
        // A bitrate of 0 is expected to read as adaptive in white, and the 720-high stream, which
        // is the selected index 1, reads "720P" in #C62430.
        assertEquals("自适应" to Color.WHITE, auto.text.toString() to auto.currentTextColor)
        assertEquals("720P" to Color.parseColor("#C62430"), hd.text.toString() to hd.currentTextColor)
        host.row(0).findViewById<TextView>(R.id.tvInfo).performClick()
        hd.performClick()
        assertEquals(listOf<Any>("u2", 1), chosen)
    }

    @Test
    fun liveRoomCardShowsPrettyHotCountAndPayBadge() {
        val adapter = MultiTypeAdapter().apply {
            register(Room.Data::class.java, LiveRoomDataItem())
            items = listOf(Room.Data().apply { roomName = "主播房"; hotNum = "15300"; payStatus = 1 })
        }
        val host = RowHost(adapter)
        assertEquals("主播房", host.text(0, R.id.anchorName))
        // hotNum "15300" is expected to shorten to "15.3k". payStatus 1 shows forbidEnter and
        // hides roomName.
        assertEquals("15.3k", host.text(0, R.id.followerCount))
        assertEquals(android.view.View.VISIBLE, host.row(0).findViewById<android.view.View>(R.id.forbidEnter).visibility)
        assertEquals(android.view.View.GONE, host.row(0).findViewById<android.view.View>(R.id.roomName).visibility)
    }

    @Test
    fun futureMatchCountsDownAndOutrightsHeaderSendsCollect() {
        val collects = mutableListOf<ObMatchBean>()
        // 2 days 3 hours plus one extra minute, so the few milliseconds spent before binding
        // cannot push the countdown down to "2天2小时".
        val start = System.currentTimeMillis() + (2 * 24 + 3) * 3600_000L + 60_000L
        val adapter = MultiTypeAdapter().apply {
            register(Ob9bFutureMatchBean::class.java, HotObFutureMatchItem())
            register(OutrightsTitleBean::class.java, OutrightsTitleItem { collects.add(it) })
            items = listOf(
                Ob9bFutureMatchBean(start, "英超", "阿森纳", "切尔西", showLine = true),
                Ob9bFutureMatchBean(System.currentTimeMillis() + 30 * 60_000L + 30_000L, "西甲", "皇马", "巴萨"),
                OutrightsTitleBean("世界杯", "0", null, "g9", isCollect = true, collect = true)
            )
        }
        val host = RowHost(adapter)
        assertEquals("2天3小时", host.text(0, R.id.tvDay))
        assertEquals("阿森纳", host.text(0, R.id.tvHome))
        assertEquals("30分", host.text(1, R.id.tvDay))
        assertEquals(android.view.View.GONE, host.row(1).findViewById<android.view.View>(R.id.vLine).visibility)
        assertTrue(host.text(2, R.id.tvTime).startsWith("结束时间："))
        host.row(2).findViewById<android.view.View>(R.id.ivCollect).performClick()
        // The collect tap is expected to send an ObMatchBean with collect "true" and the header's
        // gameId "g9".
        assertEquals("true" to "g9", collects.single().collect to collects.single().gameId)
    }
}
