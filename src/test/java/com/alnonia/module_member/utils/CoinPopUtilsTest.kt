/*
 * Checks CoinPopUtils.showCoinPop in its two modes on a MainActivity3. In filter mode the list
 * gets an extra first entry, hides USDT and calls back with the picked coin. In wallet mode
 * NoticeDialog asks before the picked coin becomes the main one. Before every test the coin list,
 * balance and current coin are reset in AppBaseLiveData, so the popup builds from a known
 * three-coin list. Rows exist only after a forced measure and layout of the popup's RecyclerView,
 * and the main looper is advanced by set times so delayed dismissals and dialog shows can run.
 */
package com.alnonia.module_member.utils

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnonia.module_member.R
import com.alnonia.module_member.dialog.NoticeDialog
import com.alnonia.module_member.main3.MainActivity3
import com.cv.impl.bean.CoinTypeBean
import com.cv.impl.constant.AppBaseLiveData
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rdc.live.coremodel.manager.CoinTypeManager
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CoinPopUtilsTest {
    private val cny = CoinTypeBean("1", "CNY", typeRate = 1.0)
    private val usdt = CoinTypeBean("2", "USDT", typeRate = 0.5)
    private val eur = CoinTypeBean("3", "EUR", typeRate = 0.125)
    /**
     * JUnit creates a new instance for each test method, so each test gets a new home activity.
     */
    private val activity = Robolectric.buildActivity(MainActivity3::class.java).setup().get()

    @Before
    fun coins() {
        // Emptied so CoinTypeManager keeps no list from an earlier test.
        CoinTypeManager.mCoinTypeList = emptyList()
        AppBaseLiveData.allCoinTypeLiveData.value = mutableListOf(cny, usdt, eur)
        // A balance of 100.0 with CNY current gives the first wallet row the amount "100.000",
        // with three decimals.
        AppBaseLiveData.balanceLiveData.value = 100.0
        AppBaseLiveData.coinTypeLiveData.value = cny
    }

    private fun rows(popup: android.widget.PopupWindow): RecyclerView {
        val recycler = popup.contentView.findViewById<RecyclerView>(R.id.recyclerCoinType)
        // Measuring and laying out at a fixed 1080 by 2000 makes the RecyclerView create its child
        // views, so getChildAt can return them.
        recycler.measure(1080, 2000)
        recycler.layout(0, 0, 1080, 2000)
        return recycler
    }

    private fun names(recycler: RecyclerView) =
        (0 until recycler.childCount).map { recycler.getChildAt(it).findViewById<TextView>(R.id.tvName).text.toString() }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun filterPickCallsBackWithTheCoinAndCloses() {
        var picked: CoinTypeBean? = null
        var dismissed = false
        val popup = CoinPopUtils.showCoinPop(activity.findViewById(R.id.llTabs), callBackDismiss = { dismissed = true },
            callBackClick = { picked = it }, hideUsdt = true)
        // Showing the popup dims the window to alpha 0.2. The test later checks that it returns to
        // 1.0 after dismissal.
        assertEquals(0.2f, activity.window.attributes.alpha)
        val recycler = rows(popup)
        // With hideUsdt the list has the extra first entry and no USDT, so index 2 is EUR. The
        // first entry starts selected.
        assertEquals(listOf("全部", "CNY", "EUR"), names(recycler))
        assertTrue(recycler.getChildAt(0).isSelected)

        recycler.getChildAt(2).performClick()
        assertEquals(eur, picked)
        // Dismissal is delayed, so the looper is advanced 200 ms before the dismiss callback and
        // the alpha are checked.
        idle(200)
        assertTrue(dismissed)
        assertFalse(popup.isShowing)
        assertEquals(1.0f, activity.window.attributes.alpha)
    }

    @Test
    fun walletPickAsksThenSetsTheMainCoin() {
        val popup = CoinPopUtils.showCoinPop(activity.findViewById(R.id.llTabs), callBackDismiss = {})
        val recycler = rows(popup)
        assertEquals(listOf("CNY", "USDT", "EUR"), names(recycler))
        assertEquals("100.000", recycler.getChildAt(0).findViewById<TextView>(R.id.tvMoney).text.toString())

        recycler.getChildAt(1).performClick()
        // In wallet mode the popup closes at once. The confirmation dialog appears only after the
        // looper runs.
        assertFalse(popup.isShowing)
        idle(100)
        val dialog = activity.supportFragmentManager.findFragmentByTag("NoticeDialog") as NoticeDialog
        val view = dialog.requireView()
        assertEquals("设为主钱包\nUSDT", view.findViewById<TextView>(R.id.tvContent).text.toString())

        view.findViewById<TextView>(R.id.tvConfirm).performClick()
        idle(100)
        assertEquals("USDT", AppBaseLiveData.coinTypeLiveData.value?.name)
        // Confirming updates coinTypeLiveData and also stores the coin id "2" under the coinType
        // key in the default MMKV store.
        assertEquals("2", MMKV.defaultMMKV().decodeString("coinType"))
        assertTrue(dialog.isRemoving || !dialog.isAdded)
    }
}
