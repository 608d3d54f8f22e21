/*
 * Holds a lottery page's state as live data for the fragments: the play menu, the current issue's
 * detail, the last draw, the rules and the bet results. requestLeftMenu reads the whole series
 * tree, stores it in mFullData, and picks this lottery's plays and name from it. Requests run
 * through launch and post Start, success or failure as a DataState, keeping the previous data on
 * failure. A placed bet also triggers a balance refresh.
 */
package com.alnonia.module_member.buycp.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cv.impl.bean.FullDataPlay
import com.cv.impl.bean.FullDataSeries
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.net.GameRuleBean
import com.alnonia.module_member.rxhttp.repository.CPRepository
import com.alnonia.module_member.rxhttp.repository.MainRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import rdc.live.common.bean.CpShoppingBean
import rdc.live.coremodel.datamodel.http.entities.member.game.LotteryBean
import rxhttp.onStart

/**
 * A lottery page's data: its play menu (from the full data), the issue on sale and the last draw (polled until
 * drawn, every [mDelay] ms), the rules, and the bets placed.
 */
class CPViewModel : ViewModel() {
    /** The lottery's name, shown instead of the one the draw info carries. */
    var cpName: String = ""

    /** The wait between two polls of the last draw. */
    var mDelay: Long = 5000L

    /** The full data last read: every series with its lotteries. */
    var mFullData: List<FullDataSeries> = emptyList()
    val leftMenuInfo = MutableLiveData<List<FullDataPlay>>()
    val detailInfoLiveData = MutableLiveData<DataState<LotteryBean>>()
    val lastNumLiveData = MutableLiveData<LotteryBean?>()
    val ruleLiveData = MutableLiveData<DataState<GameRuleBean>>()
    val betResultLiveData = MutableLiveData<DataState<String>>()
    val betFollowResultLiveData = MutableLiveData<DataState<String>>()

    /**
     * Runs on viewModelScope, so every job started here is cancelled when the view model is
     * cleared.
     */
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(block = block)

    fun showDetailStart(old: LotteryBean?) {
        detailInfoLiveData.value = DataState.Start(old)
    }

    /** Reads the draw info of lottery [id] after [delay] ms; [isRetry]: on failure, ask again instead of failing. */
    fun fun1RequestDetail(id: String, delay: Long, isRetry: Boolean) =
        requestDetailInfo(id, delay, detailInfoLiveData.value?.data, isRetry)

    fun fun2RequestLastCycle(lastIssue: String, id: String, delay: Long) = requestLastCycleInfo(lastIssue, id, delay)

    /** Finds lottery [lotteryId] in the full data: its name becomes [cpName], its plays the menu. */
    fun requestLeftMenu(lotteryId: String) = launch {
        // On failure, mFullData and cpName keep their previous values while the menu is posted
        // empty.
        runCatching { CPRepository.getFullData().await() }.onSuccess { series ->
            mFullData = series
            // Searches the lotteries of every series and takes the first one with the id. If none
            // matches, the name and the menu come out empty.
            val lottery = series.flatMap { it.lottery.orEmpty() }.firstOrNull { it.lotteryId == lotteryId }
            cpName = lottery?.lotteryName.orEmpty()
            leftMenuInfo.value = lottery?.play.orEmpty()
        }.onFailure { leftMenuInfo.value = emptyList() }
    }

    /** The rules of lottery [lotteryId] (of play [playTag] when given); [showLoading]: Start is sent first. */
    fun requestRuleByLottery(lotteryId: String, playTag: String, showLoading: Boolean) = launch {
        val old = ruleLiveData.value?.data
        runCatching {
            // Start is posted from onStart, as the request begins, and only when showLoading is
            // set. A successful rule read carries no more-pages flag.
            CPRepository.getRule(lotteryId, playTag).onStart { if (showLoading) ruleLiveData.value = DataState.Start(old) }
                .await()
        }.onSuccess { ruleLiveData.value = DataState.SuccessRefresh(it, false) }
            .onFailure { ruleLiveData.value = DataState.FailRefresh(old, it) }
    }

    /** Places [list] on [issue]; the balance is read again after a placed bet. */
    fun goBet(lotteryId: String, issue: String, list: List<CpShoppingBean>) = launch {
        // Captured before the start is signalled, so a failed bet can repost the previous result.
        val old = betResultLiveData.value?.data
        notifyBetStart(old)
        runCatching { CPRepository.bet(lotteryId, issue, list).await() }.onSuccess {
            betResultLiveData.value = DataState.SuccessRefresh(it, false)
            // The balance is refreshed only after a successful bet, once the result is posted.
            MainRepository.refreshMyBalance()
        }.onFailure { betResultLiveData.value = DataState.FailRefresh(old, it) }
    }
}
