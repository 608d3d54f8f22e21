package com.alnonia.player.adapter

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lib5.player.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import rdc.live.common.dto.LiveItemDto
import rdc.live.coremodel.datamodel.http.entities.member.Room

@RunWith(RobolectricTestRunner::class)
class PlayerAdaptersTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun show(adapter: RecyclerView.Adapter<*>): RecyclerView = RecyclerView(activity).apply {
        layoutManager = LinearLayoutManager(activity)
        this.adapter = adapter
        activity.setContentView(this)
        measure(0, 0)
        layout(0, 0, 1080, 4000)
    }

    private fun RecyclerView.row(i: Int): View = findViewHolderForAdapterPosition(i)!!.itemView
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun liveRoomCardsShowRoomAndPayBadge() {
        fun room(name: String, pay: Int) = Room.Data().apply {
            nickName = "主播$name"; roomName = name; hotNum = "1200.00"; labelName = "彩票"; payStatus = pay
        }
        val adapter = LiveMoreTypeItemAdapter(mutableListOf(LiveItemDto(room("一号", 1)), LiveItemDto(room("二号", 0))))
        val list = show(adapter)
        assertEquals("主播一号", list.row(0).text(R.id.nickName))
        assertEquals("【一号】", list.row(0).text(R.id.roomName))
        assertEquals("1200", list.row(0).text(R.id.hotText))
        assertEquals("彩票", list.row(0).text(R.id.channel))
        assertEquals(View.GONE, list.row(0).findViewById<View>(R.id.payStatus).visibility)
        assertEquals(View.VISIBLE, list.row(1).findViewById<View>(R.id.payStatus).visibility)
        assertEquals(
            listOf(R.drawable.live_colorseed_label_live_orange, R.drawable.live_colorseed_label_live_red, R.drawable.live_colorseed_label_live_purple),
            (1..3).map { adapter.getImage(it) }
        )
    }
}
