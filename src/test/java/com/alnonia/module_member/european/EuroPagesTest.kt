/*
 * Drives the European cup schedule, the country page and the bet sheet on the TestBackend's canned
 * data. It also checks the shared EuroCupLiveData cart and EuroMathBetDialog2's pass-type maths
 * directly. The first test walks the day tabs, follows a team into its country page and flips the
 * newbie toggle, which changes how many options a match offers. It then fills the cart and bets
 * from the sheet, checking the request and that the cart empties. The second forces a failed match
 * list to test retry; the third fills the cart through add2ShopList and checks combination counts
 * and maximum win.
 */
package com.alnonia.module_member.european

import android.view.View
import android.widget.EditText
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
import com.alnonia.module_member.bean.net.PassTypeBean
import com.alnonia.module_member.bean.net.european.EuroCupMatchBean
import com.alnonia.module_member.bean.net.european.EuroCupOptionBean
import com.alnonia.module_member.widget.EuroMathBetDialog2
import com.cv.impl.api.ApiUrl
import com.cv.impl.constant.AppBaseLiveData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EuroPagesTest {
    /**
     * Started at construction; tearDown removes any overridden answers after each test.
     */
    private val backend = TestBackend.start()

    @After
    fun tearDown() = backend.forget()

    @Test
    fun scheduleByDayThenACountryWithPointsNewbieRowsAndCart() {
        val page = openFromMine("欧洲杯")
        val list = page.findViewById<RecyclerView>(R.id.recyclerList)
        val dates = page.findViewById<RecyclerView>(R.id.recyclerDate)
        // The first day has two date tabs and one match.
        TestBackend.waitFor { dates.adapter!!.itemCount == 2 && list.adapter!!.itemCount == 1 }
        assertEquals("小组赛", page.findViewById<TextView>(R.id.tvGroupName).text.toString())
        list.layoutRows()
        assertEquals("德国", list.row(0).text(R.id.tvHomeTeamName))

        dates.layoutRows()
        dates.row(1).performClick()
        assertEquals("小组赛第二日", page.findViewById<TextView>(R.id.tvGroupName).text.toString())
        // Picking the second day changes the group heading and shows two matches.
        assertEquals(2, list.adapter!!.itemCount)
        list.layoutRows()
        assertEquals("A组-第1轮", list.row(0).text(R.id.tvNum))
        // Tapping a team name opens that team's country page.
        list.row(0).findViewById<View>(R.id.tvAwayTeamName).performClick()

        val country = nextPage(page)
        assertEquals("瑞士", country.findViewById<TextView>(R.id.tvCountryName).text.toString())
        val matches = country.findViewById<RecyclerView>(R.id.recyclerMatch)
        TestBackend.waitFor { matches.adapter!!.itemCount == 2 && country.findViewById<View>(R.id.clPoints).visibility == View.VISIBLE }
        // The ranking request is keyed by the country code.
        assertEquals("SUI", backend.received.last { it.path == ApiUrl.Euro.ranking }.query["countryId"])
        val points = country.findViewById<RecyclerView>(R.id.recyclerViewPoints)
        points.layoutRows()
        assertEquals("瑞士  1  3\n匈牙利  1  0", points.row(0).text(R.id.tvRows))

        matches.layoutRows()
        country.findViewById<View>(R.id.tvNewbieOff).performClick()
        matches.layoutRows()
        // With newbie off, the second match offers one option; turning it on shows two.
        assertEquals(1, matches.row(1).findViewById<LinearLayout>(R.id.llOptions).childCount)
        country.findViewById<View>(R.id.tvNewbieOn).performClick()
        matches.layoutRows()
        val options = matches.row(1).findViewById<LinearLayout>(R.id.llOptions)
        assertEquals(2, options.childCount)

        options.getChildAt(1).performClick()
        // After the first option the cart bar is still hidden.
        assertEquals(View.GONE, country.findViewById<View>(R.id.flShopCart).visibility)
        // Waits past the 600 ms in which a second tap is ignored.
        Thread.sleep(610)
        matches.layoutRows()
        matches.row(1).findViewById<LinearLayout>(R.id.llOptions).getChildAt(0).performClick()
        // A second option makes the cart report 2.
        assertEquals("2", country.findViewById<TextView>(R.id.tvCart).text.toString())

        // A balance of 10.0 covers the 4.000 cost but not a 100000 multiple.
        AppBaseLiveData.balanceLiveData.value = 10.0
        country.findViewById<View>(R.id.ivCart).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        val label = sheet.findViewById<TextView>(R.id.tvCenterButton)
        val cost = sheet.findViewById<TextView>(R.id.tvBetMoney)
        TestBackend.waitFor { label.text.toString() == "单关" }
        // Two single bets cost 4.000; removing one line halves it to 2.000.
        assertEquals("4.000", cost.text.toString())
        assertEquals("6.800", sheet.findViewById<TextView>(R.id.tvMoneyHighestValue).text.toString())
        val lines = sheet.findViewById<LinearLayout>(R.id.llShopping)
        assertEquals("瑞士 VS 德国  让胜 1.9", (lines.getChildAt(0) as TextView).text.toString())
        // Tapping a cart line in the sheet removes that option.
        lines.getChildAt(0).performClick()
        assertEquals("2.000", cost.text.toString())

        val chips = sheet.findViewById<RecyclerView>(R.id.recyclerPassType)
        chips.layoutRows()
        chips.row(0).performClick()
        // The first chip tap deselects the single pass, leaving no type, so the label falls back
        // and the cost drops to 0.000; the second tap reselects it.
        assertEquals("过关方式" to "0.000", label.text.toString() to cost.text.toString())
        chips.layoutRows()
        chips.row(0).performClick()
        assertEquals("单关", label.text.toString())

        val mul = sheet.findViewById<EditText>(R.id.etMul)
        val bet = sheet.findViewById<View>(R.id.tvBet)
        mul.setText("100000")
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.tvNoMoney).visibility)
        bet.performClick()
        // An unaffordable multiple shows the warning and the bet is refused with a toast.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast())
        mul.setText("2")
        Thread.sleep(610)
        bet.performClick()
        TestBackend.waitFor { !sheet.isShowing }
        val body = backend.received.last { it.path == ApiUrl.Euro.bet }.body
        // The request carries the single pass code, the one remaining option and the multiple of
        // 2.
        assertTrue(body.contains("\"passTypes\":\"101\"") && body.contains("\"optionIds\":\"m3-3\"") && body.contains("\"multiple\":2"))
        // A successful bet empties the shared cart and hides the cart bar.
        assertEquals(true, EuroCupLiveData.euroCupShoppingListLiveData.value!!.isEmpty())
        assertEquals(View.GONE, country.findViewById<View>(R.id.flShopCart).visibility)
    }

    @Test
    fun aFailedScheduleShowsTheRetryLabelAndATapReloads() {
        // Overrides the match list so it answers with code 500.
        backend.answer(ApiUrl.Euro.matchList, "500", "服务器错误")
        val page = openFromMine("欧洲杯")
        val loading = page.findViewById<TextView>(R.id.tvLoading)
        TestBackend.waitFor { loading.text.toString() == "加载失败点击屏幕重试" }
        // Removes the override so the retry succeeds.
        backend.forget()
        loading.performClick()
        TestBackend.waitFor { page.findViewById<RecyclerView>(R.id.recyclerList).adapter!!.itemCount == 1 }
        // The count of 2 includes the failed request, so recorded requests survive forget.
        assertEquals(2, backend.received.count { it.path == ApiUrl.Euro.matchList })
    }

    @Test
    fun passTypesFollowTheCartsMatchesAndCombinationsGiveCountAndWin() {
        // Offers three pass types to choose from.
        EuroMathBetDialog2.passTypeLiveData.value = PassTypeBean(listOf("101", "201", "301").map { PassTypeBean.OneBean(it, it) })
        val m1 = EuroCupMatchBean(matchId = "m1")
        val m3 = EuroCupMatchBean(matchId = "m3")
        EuroCupLiveData.add2ShopList(m1, EuroCupOptionBean("a", "m1", odds = "1.25"))
        EuroCupLiveData.add2ShopList(m3, EuroCupOptionBean("b", "m3", odds = "3.4"))
        // m1 gets one option and m3 two, so the cart holds two matches.
        EuroCupLiveData.add2ShopList(m3, EuroCupOptionBean("c", "m3", odds = "1.9"))
        var types = emptyList<PassTypeBean.OneBean>()
        EuroMathBetDialog2.computePassType { types = it }
        // With two matches only 101 and 201 remain of the three offered.
        assertEquals(listOf("101", "201"), types.map { it.passType })
        types.forEach { it.isSel = true }
        // Count: three single bets plus m1's option paired with each of m3's two gives 3 + 2 = 5.
        // Max win takes the best odds per match: 1.25 + 3.4 + 1.25 × 3.4 = 4.65 + 4.25 = 8.9.
        EuroMathBetDialog2.computeCountAndMaxWin(types) { count, win ->
            assertEquals(3 + 2, count)
            assertEquals(1.25 + 3.4 + 1.25 * 3.4, win, 1e-9)
        }
        EuroCupLiveData.delFromShopList(m3)
        EuroCupLiveData.delFromShopList(m1)
        // Removing both matches empties the shared cart, so later tests start from an empty one.
        assertTrue(EuroCupLiveData.euroCupShoppingListLiveData.value!!.isEmpty())
    }
}
