package com.alnonia.module_member.zdr

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnonia.module_member.R
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.heartwater.LiuHeTuKuDetailsActivity
import com.alnonia.module_member.item.layoutRows
import com.alnonia.module_member.item.row
import com.alnonia.module_member.item.text
import com.alnonia.module_member.user.nextPage
import com.alnonia.module_member.user.openFromMine
import com.cv.impl.api.ApiUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ZdrTuKuTest {
    private val backend = TestBackend.start()

    @After
    fun tearDown() = backend.forget()

    @Test
    fun categoriesFilterByNameThenPicturesOpenTheirDetails() {
        backend.answer(ApiUrl.HeartWater.pictureList, "200", "成功",
            listOf(mapOf("issue" to "2026001", "name" to "跑狗图A", "pictureTag" to "pg")))
        val grid = openFromMine("图库分类")
        val list = grid.findViewById<RecyclerView>(R.id.recycler)
        TestBackend.waitFor { list.adapter!!.itemCount == 2 }
        assertEquals("1302", backend.received.last { it.path == ApiUrl.Zdr.tukuSeries }.query["lotteryId"])
        grid.findViewById<EditText>(R.id.editContent).setText("跑狗")
        grid.findViewById<View>(R.id.tvSearch).performClick()
        assertEquals(1, list.adapter!!.itemCount)
        list.layoutRows()
        list.row(0).performClick()

        val pics = nextPage(grid)
        assertEquals("跑狗图", pics.findViewById<TextView>(R.id.tvTitle).text.toString())
        val picList = pics.findViewById<RecyclerView>(R.id.recycler)
        TestBackend.waitFor { picList.adapter!!.itemCount == 1 }
        assertEquals("跑狗图", backend.received.last { it.path == ApiUrl.HeartWater.pictureList }.query["categoryName"])
        picList.layoutRows()
        picList.row(0).performClick()
        val details = shadowOf(pics).nextStartedActivity
        assertEquals(LiuHeTuKuDetailsActivity::class.java.name, details.component!!.className)
        assertEquals("2026001", details.getStringExtra("issue"))
    }
}
