/*
 * Checks the click listeners of the hot OB game cards and the shop link row without building the
 * full list screen. The first test attaches each card listener to a bare View, with a
 * HotObGameItem2 host whose callbacks append to a list, so the order and count of the entries show
 * which callback each tap reached. The second inflates both card bindings in a real activity and
 * reads the intent each tap starts. The third renders HotObShopLinkItem rows through a
 * MultiTypeAdapter inside RowHost and types into the amount field.
 */
package com.alnonia.module_member.item.hotob

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.alnonia.module_member.R
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.ItemHotObGameBinding
import com.alnonia.module_member.databinding.ItemHotObGameNewbieBinding
import com.alnonia.module_member.game.ob.ObSportNewsFragment
import com.alnonia.module_member.item.RowHost
import com.alnonia.module_member.widget.ObNumberEditView
import com.drakeet.multitype.MultiTypeAdapter
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import rdc.live.coremodel.bean.hotob.HotObLinkBean
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rdc.live.coremodel.datamodel.http.entities.obsport.ObMatchBean
import rdc.live.coremodel.datamodel.http.entities.obsport.ObMatchListHpsHlOlBean

@RunWith(RobolectricTestRunner::class)
class HotObCardClicksTest {

    @Test
    fun cardTapsReachTheHostOncePerWindowOfEachView() {
        val calls = mutableListOf<String>()
        val odds = ObMatchListHpsHlOlBean()
        val match = ObMatchBean("false", "m1")
        val host = HotObGameItem2().apply {
            // The identity check tells the bean given to the listener apart from any other odds
            // object.
            onClickOdds = { calls.add(if (it === odds) "odds" else "other odds") }
            // Entries read "<gameId> video" or "<gameId> animation" by the flag, so the video and
            // animation listeners can be told apart although both carry the same match.
            onClickVideo = { m, anim -> calls.add("${m.gameId} ${if (anim) "animation" else "video"}") }
            onClickCollect = { calls.add("collect ${it.gameId}") }
        }
        fun view() = View(RuntimeEnvironment.getApplication())
        val oddsView = view()
        oddsView.setOnClickListener(NoNewbieClick12(oddsView, host, odds))
        val videoView = view()
        videoView.setOnClickListener(HotObGameItem2FillNewbieDataClick3(videoView, host, match))
        val animView = view()
        animView.setOnClickListener(NoNewbieClick4(animView, host, match))
        val collectView = view()
        collectView.setOnClickListener(HotObGameItem2FillNewbieDataClick5(collectView, host, match))

        // Two taps in a row on the odds view leave one "odds" entry because the second, immediate
        // tap is dropped, while the first tap on each other view still passes.
        oddsView.performClick()
        oddsView.performClick()
        videoView.performClick()
        animView.performClick()
        collectView.performClick()
        assertEquals(listOf("odds", "m1 video", "m1 animation", "collect m1"), calls)
    }

    @Test
    fun newsHandlersOfBothCardsOpenTheNewsPage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val inflater = LayoutInflater.from(activity)
        val card = ItemHotObGameBinding.inflate(inflater)
        val newbie = ItemHotObGameNewbieBinding.inflate(inflater)
        // Each handler gets a fresh View of the activity, and nextStartedActivity takes the intent
        // off the shadow's queue, so every round checks only the intent its own tap started.
        listOf<(View) -> View.OnClickListener>(
            { HotObGameItem2FillNewbieDataClick1(it, newbie) }, { HotObGameItem2FillNewbieDataClick2(it, newbie) },
            { HotObGameItem2FillNoNewbieDataClick1(it, card) }, { NoNewbieClick2(it, card) }
        ).forEach { handler ->
            val v = View(activity)
            v.setOnClickListener(handler(v))
            v.performClick()
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(FragmentParentActivity::class.java.name, next.component!!.className)
            assertEquals(ObSportNewsFragment::class.java.name, next.getStringExtra("fragment_name"))
        }
    }

    @Test
    fun shopLinkRowShowsLimitsThenTheWinOfAnAmountInRange() {
        val changed = mutableListOf<String?>()
        val adapter = MultiTypeAdapter().apply {
            register(HotObLinkBean::class.java, HotObShopLinkItem { changed.add(it.betAmount) })
            // The first bean's 2 and 3 give the link name and "3 注", and its "1.5", "10" and "100"
            // give the odds and the 10~100 limit; the second bean checks that 12 falls to the
            // other name.
            items = listOf(HotObLinkBean(2, 3, "1.5", "10", "100"), HotObLinkBean(12, 1, "2", "1", "5"))
        }
        val host = RowHost(adapter)
        assertEquals("二串一", host.text(0, R.id.tvLinkName))
        assertEquals("其他", host.text(1, R.id.tvLinkName))
        assertEquals("3 注", host.text(0, R.id.tvBetCount))
        assertEquals("@1.5", host.text(0, R.id.tvOdds))
        assertEquals("限额：10~100", host.text(0, R.id.tvMaxWin))
        val edit = host.row(0).findViewById<ObNumberEditView>(R.id.numberEdit).editText
        edit.requestFocus()
        edit.setText("20")
        // The callback receives the bean with betAmount already set to the typed "20".
        assertEquals(listOf<String?>("20"), changed)
        val range = host.row(0).findViewById<TextView>(R.id.tvRangeAmount)
        assertEquals(View.VISIBLE, range.visibility)
        // 90.00 equals 20 × 1.5 × 3, the amount times the odds times the bet count; the next
        // entry, 200, lies above the 100 limit, so the label goes back to the limits text.
        assertEquals("可赢额：90.00", range.text.toString())
        edit.setText("200")
        assertEquals("限额：10~100", range.text.toString())
    }
}
