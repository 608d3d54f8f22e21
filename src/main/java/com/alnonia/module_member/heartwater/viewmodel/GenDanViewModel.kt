/*
 * Serves the follow-order pages: each request method posts to one LiveData through one of three
 * helpers. load posts Start and then the answer or the error. send does the same but treats any
 * code other than 200 as a failure. page keeps the rows already shown, replacing them on the first
 * page and appending later pages. The plan detail asks for the detail and then the followers, in
 * that order, in one coroutine.
 */
package com.alnonia.module_member.heartwater.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.response.BaseResponse
import com.alnonia.module_member.heartwater.beans.DocumentaryBaseBean
import com.alnonia.module_member.heartwater.beans.ExpertRankingBean
import com.alnonia.module_member.heartwater.beans.RewardRecordBean
import com.alnonia.module_member.rxhttp.repository.HeartWaterRepository
import kotlinx.coroutines.launch
import rdc.live.coremodel.datamodel.http.entities.member.game.ChatRoomCofigBean
import rdc.live.lottery.entity.ExpertDetailBean
import rdc.live.lottery.entity.ExpertItem
import rdc.live.lottery.entity.IncomeBean
import rdc.live.lottery.entity.MyDashangBean
import rdc.live.lottery.entity.MyGendanBean
import rdc.live.lottery.entity.MyGuanzhuBean
import rdc.live.lottery.entity.OrderDetailBean
import rdc.live.lottery.entity.OrderItem
import rdc.live.lottery.entity.RemenGendanBean
import rdc.live.lottery.entity.TuidanMingxi
import rdc.live.lottery.entity.ZhuangjiaGendanBean
import rxhttp.onStart
import rxhttp.wrapper.coroutines.Await

/**
 * The follow-order ("跟单") pages' data: experts, their plans and rankings, the member's follows, pushes, tips and
 * income. The lists page by a cursor (the last row's id, order no. or sort value): an empty cursor reads the first
 * page, and a full page (20 rows) may have more.
 */
class GenDanViewModel : ViewModel() {

    /**
     * Each of these is written only from viewModelScope coroutines below, which run on the main
     * thread, so setting value directly is allowed.
     */
    val documentaryIncomeLiveData = MutableLiveData<DataState<IncomeBean>>()
    val myRewardLiveData = MutableLiveData<DataState<List<MyDashangBean>>>()
    val expertDetailLiveData = MutableLiveData<DataState<ExpertDetailBean>>()
    val attentionLiveData = MutableLiveData<DataState<BaseResponse<Any>>>()
    val expertRewardLiveData = MutableLiveData<DataState<BaseResponse<Any>>>()
    val expertListLiveData = MutableLiveData<DataState<List<ExpertItem>>>()
    val expertDetailSaleLiveData = MutableLiveData<DataState<List<ZhuangjiaGendanBean>>>()
    val documentaryBuildLiveData = MutableLiveData<DataState<BaseResponse<Any>>>()
    val documentaryBaseLiveData = MutableLiveData<DataState<DocumentaryBaseBean>>()
    val rewardListLiveData = MutableLiveData<DataState<List<RewardRecordBean>>>()
    val myAttentionLiveData = MutableLiveData<DataState<List<MyGuanzhuBean>>>()
    val myPushOrderLiveData = MutableLiveData<DataState<List<OrderItem>>>()
    val expertRankingLiveData = MutableLiveData<DataState<ExpertRankingBean>>()
    val documentaryHotLiveData = MutableLiveData<DataState<List<RemenGendanBean>>>()
    val myDocumentaryLiveData = MutableLiveData<DataState<List<MyGendanBean>>>()
    val orderDetailLiveData = MutableLiveData<DataState<OrderDetailBean>>()
    val pushOrderDocumentaryLiveData = MutableLiveData<DataState<List<TuidanMingxi>>>()

    /**
     * Writable only here; observers get the read-only view below.
     */
    private val _interactiveConfig = MutableLiveData<DataState<ChatRoomCofigBean>>()

    /** The tip cap (maxRewardAmount), once [getInteractiveConfig2] has read it. */
    val interactiveConfig: LiveData<DataState<ChatRoomCofigBean>> = _interactiveConfig

    /** One answer: Start, then SuccessRefresh or FailRefresh. */
    private fun <T> MutableLiveData<DataState<T>>.load(request: () -> Await<T>) {
        viewModelScope.launch {
            // Start carries null data, unlike page, which keeps the old rows; a single answer
            // never reports more pages.
            runCatching { request().onStart { value = DataState.Start(null) }.await() }
                .onSuccess { value = DataState.SuccessRefresh(it, false) }
                .onFailure { value = DataState.FailRefresh(null, it) }
        }
    }

    /** An answer whose code other than 200 is a failure with the server's message. */
    private fun MutableLiveData<DataState<BaseResponse<Any>>>.send(request: () -> Await<BaseResponse<Any>>) {
        viewModelScope.launch {
            // A transport failure and a refused request both end as FailRefresh; for a refusal,
            // the Throwable's message is the server's msg.
            runCatching { request().onStart { value = DataState.Start(null) }.await() }
                .onSuccess { value = if (it.code == 200) DataState.SuccessRefresh(it, false) else DataState.FailRefresh(null, Throwable(it.msg)) }
                .onFailure { value = DataState.FailRefresh(null, it) }
        }
    }

    /** A page after [cursor] (the first page when it is empty). */
    private fun <T> MutableLiveData<DataState<List<T>>>.page(cursor: String, request: () -> Await<List<T>>) {
        viewModelScope.launch {
            // An empty cursor marks the first page: a success replaces the rows, and a failure
            // keeps the old ones as a refresh failure.
            val first = cursor.isEmpty()
            // Read when the coroutine starts, so a later page is appended to the rows of the last
            // posted state.
            val old = value?.data.orEmpty()
            runCatching { request().onStart { value = DataState.Start(old) }.await() }
                .onSuccess {
                    // E.g. 20 rows shown and the next page returns 20: SuccessMore carries those
                    // 20, the 40 together, and more set to true; a page of 12 would give 32 rows
                    // and more set to false.
                    value = if (first) DataState.SuccessRefresh(it, it.size >= PAGE_SIZE)
                    else DataState.SuccessMore(it, old + it, it.size >= PAGE_SIZE)
                }
                .onFailure { value = if (first) DataState.FailRefresh(old, it) else DataState.FailMore(old, it) }
        }
    }

    fun requestDocumentaryIncome() = documentaryIncomeLiveData.load { HeartWaterRepository.documentaryIncome() }

    /** Tips to the member ([type] "1") or by the member ("2"). */
    fun requestMyReward(type: String, lastId: String, keyword: String) =
        myRewardLiveData.page(lastId) { HeartWaterRepository.myReward(type, lastId, keyword) }

    fun requestExpertDetail(expertId: Long, lotteryId: String) =
        expertDetailLiveData.load { HeartWaterRepository.expertDetail(expertId, lotteryId) }

    /** Unfollows the expert when [attention] is 2 (followed), else follows. */
    fun requestAttention(expertId: Long, attention: Int) =
        attentionLiveData.send { HeartWaterRepository.attention(expertId, attention != 2) }

    /** Tips the expert [rewardAmount], with the MD5 of the pay password. */
    fun requestReward(rewardAmount: String, expertId: String, payPwd: String) {
        // The posting of the result is done by loadReward, run inside this view model's scope.
        viewModelScope.launch { loadReward(rewardAmount, expertId, payPwd) }
    }

    /**
     * lastOne is both the paging cursor and a request argument, so the first page is asked for
     * with an empty lastOne.
     */
    fun requestExpertList(lotteryId: String, sort: String, lastOne: String) =
        expertListLiveData.page(lastOne) { HeartWaterRepository.expertList(lotteryId, sort, lastOne) }

    fun getInteractiveConfig2() = _interactiveConfig.load { HeartWaterRepository.interactiveConfig() }

    /** The expert's plans on sale ([type] 1) or ended (2). */
    fun requestExpertDetailSale(lastId: String, expertId: Long, type: Int) =
        expertDetailSaleLiveData.page(lastId) { HeartWaterRepository.expertDetailSale(lastId, expertId, type) }

    /**
     * The build goes through send, so only code 200 counts as done; any other code posts the
     * server's message as a failure.
     */
    fun requestDocumentaryBuild(amount: String, planId: String, expertId: String, coinTypeId: String) =
        documentaryBuildLiveData.send { HeartWaterRepository.documentaryBuild(amount, planId, expertId, coinTypeId) }

    fun requestDocumentaryBase() = documentaryBaseLiveData.load { HeartWaterRepository.documentaryBase() }

    fun requestRewardList(lastId: String, expertId: String) =
        rewardListLiveData.page(lastId) { HeartWaterRepository.rewardList(lastId, expertId) }

    fun requestMyAttention(lastId: String) = myAttentionLiveData.page(lastId) { HeartWaterRepository.myAttention(lastId) }

    /**
     * lastPlanId is the cursor: empty for the first page, otherwise the last plan shown.
     */
    fun requestPushOrder(lastPlanId: String) = myPushOrderLiveData.page(lastPlanId) { HeartWaterRepository.pushOrder(lastPlanId) }

    fun requestExpertRanking(lotteryId: String) = expertRankingLiveData.load { HeartWaterRepository.expertRanking(lotteryId) }

    /** Hot plans after the sort value [profitSort]. */
    fun requestDocumentaryHot(lotteryId: String, profitSort: String) =
        documentaryHotLiveData.page(profitSort) { HeartWaterRepository.documentaryHot(lotteryId, profitSort) }

    /**
     * orderNo is the cursor: empty for the first page, otherwise the last row's order number.
     */
    fun requestMyDocumentary(orderNo: String) = myDocumentaryLiveData.page(orderNo) { HeartWaterRepository.myDocumentary(orderNo) }

    /** A plan's detail, then the first page of who followed it. */
    fun requestPushOrderDetail(planId: String) {
        viewModelScope.launch {
            // The detail already shown, or a new empty OrderDetailBean, is handed over as the data
            // to keep.
            loadPushOrderDetail(planId, orderDetailLiveData.value?.data ?: OrderDetailBean())
            // An empty cursor and an empty old list restart the follower list at its first page.
            loadPushOrderDocumentaryList(planId, "", emptyList())
        }
    }

    /** The page of followers after the last one shown. */
    fun requestPushOrderDocumentaryMore(planId: String) {
        // Read before launch. The last row's orderNo becomes the cursor; an empty list gives an
        // empty cursor, which asks for the first page again.
        val old = pushOrderDocumentaryLiveData.value?.data.orEmpty()
        viewModelScope.launch { loadPushOrderDocumentaryList(planId, old.lastOrNull()?.orderNo.orEmpty(), old) }
    }

    companion object {
        /**
         * The row count of a full page; a shorter page means there are no more.
         */
        const val PAGE_SIZE = 20
    }
}
