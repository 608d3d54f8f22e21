/*
 * Checks the picture-library pages reached from the Mine screen. These are the category grid with
 * its name filter, the year-series list grouped under letter headers with a side bar, and the
 * detail activity that both pages lead to. Pages open through Mine rows (openFromMine,
 * tapMineRow), and answers come from the shared TestBackend. Loading is asynchronous, so tests
 * wait on request counts or adapter sizes before asserting. settle advances the main looper so
 * that scrolls and layout queued by touches can finish.
 */
package com.alnonia.module_member.zdr

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnonia.module_member.R
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.bean.net.zdr.ZdrYearSeriesBean
import com.alnonia.module_member.heartwater.LiuHeTuKuDetailsActivity
import com.alnonia.module_member.item.layoutRows
import com.alnonia.module_member.item.row
import com.alnonia.module_member.item.text
import com.alnonia.module_member.user.nextPage
import com.alnonia.module_member.user.openFromMine
import com.alnonia.module_member.user.tapMineRow
import com.cv.impl.api.ApiUrl
import com.drake.statelayout.StateLayout
import com.drake.statelayout.StateLayout.Status
import com.drakeet.multitype.MultiTypeAdapter
import java.time.Duration
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ZdrTuKuTest {
    private val backend = TestBackend.start()

    @After
    fun tearDown() = backend.forget()

    @Test
    fun categoriesFilterByNameThenPicturesOpenTheirDetails() {
        // The grid asks tukuSeries once when it opens, and two categories come back.
        val grid = openFromMine("图库分类")
        val list = grid.findViewById<RecyclerView>(R.id.recycler)
        TestBackend.waitFor { list.adapter!!.itemCount == 2 }
        assertEquals("1302", backend.received.last { it.path == ApiUrl.Zdr.tukuSeries }.query["lotteryId"])
        // The search filters the loaded list on the spot: the count drops to one without any wait.
        grid.findViewById<EditText>(R.id.editContent).setText("跑狗")
        grid.findViewById<View>(R.id.tvSearch).performClick()
        assertEquals(1, list.adapter!!.itemCount)
        // Rows have to be laid out before row(0) has a view to click.
        list.layoutRows()
        list.row(0).performClick()

        // The tapped category opens a page titled with its name, and the same name is sent as
        // categoryName.
        val pics = nextPage(grid)
        assertEquals("跑狗图", pics.findViewById<TextView>(R.id.tvTitle).text.toString())
        val picList = pics.findViewById<RecyclerView>(R.id.recycler)
        TestBackend.waitFor { picList.adapter!!.itemCount == 2 } // the stand-in's own answer
        assertEquals("跑狗图", backend.received.last { it.path == ApiUrl.HeartWater.pictureList }.query["categoryName"])
        picList.layoutRows()
        picList.row(0).performClick()
        // A picture row starts the detail activity and passes the picture's issue as an extra.
        val details = shadowOf(pics).nextStartedActivity
        assertEquals(LiuHeTuKuDetailsActivity::class.java.name, details.component!!.className)
        assertEquals("2026001", details.getStringExtra("issue"))
    }

    /**
     * Builds the sidebar activity from the intent the Mine row would start, and runs setup so it
     * is created, started and resumed.
     */
    private fun open(): TuKuSidebarActivity =
        Robolectric.buildActivity(TuKuSidebarActivity::class.java, tapMineRow("图库侧边导航")).setup().get()

    /**
     * Flattens the adapter items to strings: year-series beans become their name and header
     * letters stay as they are, so one list compares headers and entries in order.
     */
    private fun RecyclerView.shown(): List<String?> =
        (adapter as MultiTypeAdapter).items.map { if (it is ZdrYearSeriesBean) it.name else it as String }

    /**
     * Runs the main-looper tasks due within the next 100 ms, such as posted scrolls and layout
     * passes.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    @Test
    fun yearSeriesUnderLetterHeadersJumpByTheSidebarAndFilter() {
        val page = open()
        val list = page.findViewById<RecyclerView>(R.id.recycler)
        // the page asks on start and again when its year spinner is laid out: the second answer rebuilds the list
        val state = page.findViewById<StateLayout>(R.id.stateLayout)
        // Waiting on all three conditions avoids asserting against the first list, which the
        // second answer replaces.
        TestBackend.waitFor {
            backend.received.count { it.path == ApiUrl.Zdr.tukuSeriesByYear } == 2 && state.status == Status.CONTENT &&
                list.adapter!!.itemCount == 21
        }
        assertEquals(listOf("A", "澳门跑狗图", "爱情四不像", "B"), list.shown().take(4))
        val sent = backend.received.last { it.path == ApiUrl.Zdr.tukuSeriesByYear }.query
        assertEquals("1302" to "2024", sent["lotteryId"] to sent["year"])
        // the years offered follow the server time (the device clock stands for it)
        val newest = if (Calendar.getInstance().get(Calendar.YEAR) == 2025) 2025 else 2024
        val spinner = page.findViewById<Spinner>(R.id.spinner)
        // The spinner lists the newest year and the three before it, newest first, each with the 年
        // suffix: four entries in all.
        assertEquals((newest downTo newest - 3).map { "${it}年" }, (0 until spinner.count).map { spinner.adapter.getItem(it) })

        settle()
        val sideBar = page.findViewById<View>(R.id.sideBar)
        // A y of 2.5/26 of the bar's height lands in the middle of the third of 26 equal slots,
        // the letter C. The list jumps so that the C header at position 6 is first.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, sideBar.height * 2.5f / 26, 0))
        settle()
        val manager = list.layoutManager as LinearLayoutManager
        assertEquals(6, manager.findFirstVisibleItemPosition())
        // scrolled past its top, the header "C" stays pinned over the list
        list.scrollBy(0, 40)
        assertEquals(7, manager.findFirstVisibleItemPosition())
        // The pinned header is drawn as the last child of the RecyclerView and placed at top 0,
        // while row 7 is the first one visible.
        val pinned = list.getChildAt(list.childCount - 1) as TextView
        assertEquals("C" to 0, pinned.text.toString() to pinned.top)

        // Filtering by "彩" keeps only the matching names, and only the headers that still have
        // entries under them.
        page.findViewById<EditText>(R.id.editContent).setText("彩")
        page.findViewById<View>(R.id.tvSearch).performClick()
        assertEquals(listOf("C", "彩霸王", "F", "福彩图"), list.shown())
        settle()
        // Position 1 is 彩霸王 under C; clicking it starts the detail page with that series' issue.
        manager.findViewByPosition(1)!!.performClick()
        val details = shadowOf(page).nextStartedActivity
        assertEquals(LiuHeTuKuDetailsActivity::class.java.name, details.component!!.className)
        assertEquals("2024005", details.getStringExtra("issue"))
        // The picture's page lists the pictures of its name and issue.
        val pictures = Robolectric.buildActivity(LiuHeTuKuDetailsActivity::class.java, details).setup().get()
            .findViewById<RecyclerView>(R.id.recyclerView)
        // The detail page sends the picture name to pictureDetailList and shows the two pictures
        // in the answer.
        TestBackend.waitFor { pictures.adapter!!.itemCount == 2 }
        assertEquals("彩霸王", backend.received.last { it.path == ApiUrl.HeartWater.pictureDetailList }.query["name"])
    }

    @Test
    fun seriesGoUnderTheUpperCaseHeaderOfTheirPrefix() {
        fun bean(prefix: String?, name: String) = mapOf("namePrefix" to prefix, "name" to name)
        // Every year request gets these five beans, with mixed-case prefixes and one null prefix.
        backend.answer(ApiUrl.Zdr.tukuSeriesByYear, "200", "成功",
            listOf(bean("b", "八卦图"), bean("A", "澳门"), bean("B", "白小姐"), bean("a", "爱情"), bean(null, "无名")))
        val list = open().findViewById<RecyclerView>(R.id.recycler)
        TestBackend.waitFor { list.adapter!!.itemCount > 0 }
        // Lower-case prefixes join their upper-case header, and groups follow the order in which
        // their letter first appears. Entries keep their answer order, and the bean with a null
        // prefix is left out.
        assertEquals(listOf("B", "八卦图", "白小姐", "A", "澳门", "爱情"), list.shown())
    }
}
