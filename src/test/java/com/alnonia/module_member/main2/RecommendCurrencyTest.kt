/*
 * Checks the recommendation and coin-detail view models against the test backend, then renders
 * rows with hand-built MultiTypeAdapters and reads their views by position through RowHost. Each
 * view model publishes DataState values through LiveData: Start first, then SuccessRefresh for a
 * first page or SuccessMore for an appended one. The item tests register one binder per bean
 * class, so every asserted text comes only from the bean passed in and that binder.
 */
package com.alnonia.module_member.main2

import android.view.View
import com.alnonia.module_member.R
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.net.CurrencyBean
import com.alnonia.module_member.item.CurrencyItem2
import com.alnonia.module_member.item.FloatIntentItem
import com.alnonia.module_member.item.RowHost
import com.alnonia.module_member.item.task.TaskDetailProgressItem
import com.alnonia.module_member.bean.net.task.TaskDetailProgressBean
import com.alnonia.module_member.main2.viewmodel.CurrencyDetailViewModel
import com.alnonia.module_member.main2.viewmodel.RecommendViewModel
import com.cv.impl.api.ApiUrl
import com.drakeet.multitype.MultiTypeAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rdc.live.coremodel.datamodel.http.entities.member.Banner
import rdc.live.coremodel.livedata.AppLiveData
import rdc.live.coremodel.livedata.CpOpenLiveData

@RunWith(RobolectricTestRunner::class)
class RecommendCurrencyTest {

    @Test
    fun recommendationsPublishStartThenTheirDataAndTheCoinRowsShowIt() {
        TestBackend.start()
        val model = RecommendViewModel()
        val states = mutableListOf<DataState<*>>()
        // observeForever records every value, so the first recorded state can still be checked
        // after the data has arrived.
        model.bannerLiveData.observeForever { states += it }
        // The four requests run together, and the wait ends only when all four LiveData hold
        // SuccessRefresh.
        model.requestBanner()
        model.requestCurrency()
        model.requestHotLottery()
        model.requestMarquee(5)
        TestBackend.waitFor { listOf(model.bannerLiveData, model.currencyLiveData, model.hotCpLiveData, model.marqueeLiveData).all { it.value is DataState.SuccessRefresh } }
        assertTrue(states.first() is DataState.Start)
        assertEquals(listOf("b1", "b2"), model.bannerLiveData.value!!.data!!.map { it.id })
        // The banners are also copied into the shared AppLiveData banner list, two entries here.
        assertEquals(2, AppLiveData.getBannerLiveData().value!!.size)
        assertEquals(2, model.marqueeLiveData.value!!.data!!.size)
        val rows = RowHost(MultiTypeAdapter().apply {
            register(CurrencyBean::class.java, CurrencyItem2())
            // Appends a third coin with empty price and change strings to check how empty figures
            // are formatted.
            items = model.currencyLiveData.value!!.data!! + CurrencyBean(priceUsd = "", changePercent24Hr = "")
        })
        // Prices get a dollar sign, thousands separators and two decimals. A positive change gets
        // an explicit plus sign, as in +1.25%, while a negative one keeps its minus, as in -0.8%.
        assertEquals("$43,000.12", rows.text(0, R.id.tvPrice))
        assertEquals("+1.25%", rows.text(0, R.id.tvPercent))
        assertEquals("-0.8%", rows.text(1, R.id.tvPercent))
        // a coin the server sends without figures shows zero
        assertEquals("$0.00", rows.text(2, R.id.tvPrice))
    }

    @Test
    fun detailWithoutADrawPollsTheLastNumberAndHistoryPagesByTheLastIssue() {
        val backend = TestBackend.start()
        val model = CurrencyDetailViewModel()
        // With no current draw, the detail request also asks for the last number, passing the
        // issue the backend reported.
        model.requestCurrencyDetail("1302")
        TestBackend.waitFor { model.currencyLastLiveData.value is DataState.SuccessRefresh && model.currencyLiveData.value is DataState.SuccessRefresh }
        assertEquals("01,02,03,04,05,06,07", model.currencyLastLiveData.value!!.data!!.lotteryNo)
        assertEquals("2026100", backend.received.last { it.path == ApiUrl.Currency.lastNumber }.query["issue"])
        // The last issue and its numbers are published to the shared CpOpenLiveData as a pair.
        assertEquals("2026100" to "01,02,03,04,05,06,07", CpOpenLiveData.lastIssueXamLiveData.value)
        model.refreshHistory("1302")
        TestBackend.waitFor { model.historyLiveData.value is DataState.SuccessRefresh }
        // The first history page reports no more pages, and loadMoreHistory is then called
        // directly to check the request it sends.
        assertEquals(false, model.historyLiveData.value!!.hasMore())
        model.loadMoreHistory("1302")
        TestBackend.waitFor { model.historyLiveData.value is DataState.SuccessMore }
        // The next page is requested with maxIssue set to the oldest issue already held, 2026099.
        assertEquals("2026099", backend.received.last { it.path == ApiUrl.Currency.history }.query["maxIssue"])
        // The repeated last issue is dropped: 2 old + 1 new.
        assertEquals(3, model.historyLiveData.value!!.data!!.size)
    }

    @Test
    fun floatingBannerOpensItsLinkAndClosingWritesTheFlagBack() {
        val banners = listOf(Banner.Data().apply { id = "b1"; jumpUrl = "/h5/expert"; title = "专家榜" })
        // The shared list holds different objects that carry only the id. The close flag therefore
        // has to be written there separately from the item's own bean.
        AppLiveData.getBannerLiveData().value = banners.map { b -> Banner.Data().apply { id = b.id } }
        val rows = RowHost(MultiTypeAdapter().apply { register(Banner.Data::class.java, FloatIntentItem()); items = banners })
        rows.row(0).findViewById<View>(R.id.ivImg).performClick()
        assertEquals("/h5/expert", shadowOf(rows.activity).nextStartedActivity.getStringExtra("url"))
        rows.row(0).findViewById<View>(R.id.ivClose).performClick()
        assertTrue(banners[0].close)
        assertTrue(AppLiveData.getBannerLiveData().value!!.single().close)
        // After a fresh layout, the closed banner's row is hidden.
        rows.layout()
        assertEquals(View.GONE, rows.row(0).visibility)
    }

    @Test
    fun taskTargetsAreNumberedWithTheirProgress() {
        val rows = RowHost(MultiTypeAdapter().apply {
            register(TaskDetailProgressBean::class.java, TaskDetailProgressItem())
            // Targets are numbered from 1 by position. A finished target shows the completed label
            // instead of its percentage, so 40 shows as 40%.
            items = listOf(TaskDetailProgressBean("充值100", 100, true), TaskDetailProgressBean("投注500", 40, false))
        })
        assertEquals(listOf("目标1：充值100", "已完成", "目标2：投注500", "40%"),
            (0..1).flatMap { listOf(rows.text(it, R.id.tv), rows.text(it, R.id.ptv)) })
    }
}
