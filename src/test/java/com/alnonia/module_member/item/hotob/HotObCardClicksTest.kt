package com.alnonia.module_member.item.hotob

import android.view.View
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
            onClickOdds = { calls.add(if (it === odds) "odds" else "other odds") }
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

        oddsView.performClick()
        oddsView.performClick()
        videoView.performClick()
        animView.performClick()
        collectView.performClick()
        assertEquals(listOf("odds", "m1 video", "m1 animation", "collect m1"), calls)
    }
}
