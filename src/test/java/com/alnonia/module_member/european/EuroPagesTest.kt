package com.alnonia.module_member.european

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnonia.module_member.R
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.item.layoutRows
import com.alnonia.module_member.item.row
import com.alnonia.module_member.item.text
import com.alnonia.module_member.livedata.EuroCupLiveData
import com.alnonia.module_member.user.nextPage
import com.alnonia.module_member.user.openFromMine
import com.cv.impl.api.ApiUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class EuroPagesTest {
    private val backend = TestBackend.start()

    @After
    fun tearDown() = backend.forget()

    @Test
    fun scheduleByDayThenACountryWithPointsNewbieRowsAndCart() {
        val page = openFromMine("欧洲杯")
        val list = page.findViewById<RecyclerView>(R.id.recyclerList)
        val dates = page.findViewById<RecyclerView>(R.id.recyclerDate)
        TestBackend.waitFor { dates.adapter!!.itemCount == 2 && list.adapter!!.itemCount == 1 }
        assertEquals("小组赛", page.findViewById<TextView>(R.id.tvGroupName).text.toString())
        list.layoutRows()
        assertEquals("德国", list.row(0).text(R.id.tvHomeTeamName))

        dates.layoutRows()
        dates.row(1).performClick()
        assertEquals("小组赛第二日", page.findViewById<TextView>(R.id.tvGroupName).text.toString())
        assertEquals(2, list.adapter!!.itemCount)
        list.layoutRows()
        assertEquals("A组-第1轮", list.row(0).text(R.id.tvNum))
        list.row(0).findViewById<View>(R.id.tvAwayTeamName).performClick()

        val country = nextPage(page)
        assertEquals("瑞士", country.findViewById<TextView>(R.id.tvCountryName).text.toString())
        val matches = country.findViewById<RecyclerView>(R.id.recyclerMatch)
        TestBackend.waitFor { matches.adapter!!.itemCount == 2 && country.findViewById<View>(R.id.clPoints).visibility == View.VISIBLE }
        assertEquals("SUI", backend.received.last { it.path == ApiUrl.Euro.ranking }.query["countryId"])
        val points = country.findViewById<RecyclerView>(R.id.recyclerViewPoints)
        points.layoutRows()
        assertEquals("瑞士  1  3\n匈牙利  1  0", points.row(0).text(R.id.tvRows))

        matches.layoutRows()
        country.findViewById<View>(R.id.tvNewbieOff).performClick()
        matches.layoutRows()
        assertEquals(1, matches.row(1).findViewById<LinearLayout>(R.id.llOptions).childCount)
        country.findViewById<View>(R.id.tvNewbieOn).performClick()
        matches.layoutRows()
        val options = matches.row(1).findViewById<LinearLayout>(R.id.llOptions)
        assertEquals(2, options.childCount)

        options.getChildAt(1).performClick()
        assertEquals(View.GONE, country.findViewById<View>(R.id.flShopCart).visibility)
        Thread.sleep(610)
        matches.layoutRows()
        matches.row(1).findViewById<LinearLayout>(R.id.llOptions).getChildAt(0).performClick()
        assertEquals("2", country.findViewById<TextView>(R.id.tvCart).text.toString())

        country.findViewById<View>(R.id.ivCart).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        val lines = sheet.findViewById<LinearLayout>(R.id.llShopping)
        assertEquals("瑞士 VS 德国  让胜 1.9", (lines.getChildAt(0) as TextView).text.toString())
        lines.getChildAt(0).performClick()
        Thread.sleep(610)
        lines.getChildAt(0).performClick()
        assertEquals(true, EuroCupLiveData.euroCupShoppingListLiveData.value!!.isEmpty())
        assertEquals(false, sheet.isShowing)
        assertEquals(View.GONE, country.findViewById<View>(R.id.flShopCart).visibility)
    }

    @Test
    fun aFailedScheduleShowsTheRetryLabelAndATapReloads() {
        backend.answer(ApiUrl.Euro.matchList, "500", "服务器错误")
        val page = openFromMine("欧洲杯")
        val loading = page.findViewById<TextView>(R.id.tvLoading)
        TestBackend.waitFor { loading.text.toString() == "加载失败点击屏幕重试" }
        backend.forget()
        loading.performClick()
        TestBackend.waitFor { page.findViewById<RecyclerView>(R.id.recyclerList).adapter!!.itemCount == 1 }
        assertEquals(2, backend.received.count { it.path == ApiUrl.Euro.matchList })
    }
}
