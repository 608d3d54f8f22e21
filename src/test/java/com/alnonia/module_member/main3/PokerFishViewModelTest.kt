/*
 * Checks how PokerFishViewModel builds its game list: a hot-games group first, then one group per
 * series in the base config's order. The base config is loaded into AppBaseLiveData before
 * initFullData runs, and tearDown clears it so later classes load their own. Only SuccessRefresh
 * values are collected, so each requestHot adds exactly one list to check.
 */
package com.alnonia.module_member.main3

import com.alnonia.module_member.R
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.main3.viewmodel.GameType
import com.alnonia.module_member.main3.viewmodel.PokerFishViewModel
import com.alnonia.module_member.rxhttp.repository.MainRepository
import com.cv.impl.api.ApiUrl
import com.cv.impl.bean.FullDataLottery
import com.cv.impl.constant.AppBaseLiveData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PokerFishViewModelTest {

    @After
    fun tearDown() {
        AppBaseLiveData.baseConfigLiveData.value = null
    }

    @Test
    fun hotGroupFirstThenTheConfiguredSeriesWithoutTakenOffLotteries() {
        val backend = TestBackend.start()
        MainRepository.refreshBaseConfig(true)
        TestBackend.waitFor { AppBaseLiveData.baseConfigLiveData.value != null }
        val model = PokerFishViewModel()
        val lists = mutableListOf<List<Pair<FullDataLottery, List<FullDataLottery>>>>()
        // Keeps only SuccessRefresh data, giving one entry per completed request.
        model.fullDataListLiveData.observeForever { if (it is DataState.SuccessRefresh) lists += it.data!! }
        fun names(list: List<Pair<FullDataLottery, List<FullDataLottery>>>) =
            list.map { (series, lotteries) -> series.lotteryName to lotteries.map { it.lotteryId } }

        // requestHot runs as initFullData's callback, after the full data has loaded.
        model.initFullData { model.requestHot(GameType.POKER) }
        TestBackend.waitFor { lists.size == 1 }
        // Config "kyqp,lyqp" against full data lyqp, kyqp; 3002 has status 2; 3001 is the hot game.
        assertEquals(listOf("热门游戏" to listOf("3001"), "开元棋牌" to listOf("3001"), "乐游棋牌" to listOf("3101")), names(lists[0]))
        assertEquals(R.drawable.selector_poker_type_ky, lists[0][1].first.iconRes)
        // The poker request asks for 2 hot games, and the fish request below asks for 5.
        assertEquals("2", backend.received.last { it.path == ApiUrl.Game.hotGames }.query["pageCount"])

        model.requestHot(GameType.FISH)
        TestBackend.waitFor { lists.size == 2 }
        // The fish list keeps the same hot group and replaces the poker series with the fish
        // series.
        assertEquals(listOf("热门游戏" to listOf("3001"), "乐游捕鱼" to listOf("4001")), names(lists[1]))
        assertEquals("5", backend.received.last { it.path == ApiUrl.Game.hotGames }.query["pageCount"])
    }
}
