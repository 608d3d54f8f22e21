/*
 * Holds the LiveData of the heart-water pages as DataState and runs three groups of requests here.
 * The lottery-draw request posts the open draw and then always starts the first page of past
 * draws; past draws page by number and keep the rows shown. The picture list keeps its own page
 * counter, reset by a first-page success and advanced by each load-more success. The VIP info is
 * requested once, on first read.
 */
package com.alnonia.module_member.heartwater.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.net.CpHistoryInfoBean
import com.alnonia.module_member.bean.net.MyFollowBeans
import com.alnonia.module_member.bean.response.BaseResponse
import com.alnonia.module_member.heartwater.beans.CommentBean
import com.alnonia.module_member.heartwater.beans.CommentStatueBean
import com.alnonia.module_member.heartwater.beans.CommentSuccessBean
import com.alnonia.module_member.heartwater.beans.FocusBean
import com.alnonia.module_member.heartwater.beans.IssueBean
import com.alnonia.module_member.heartwater.beans.PostBean
import com.alnonia.module_member.heartwater.beans.SixPictureBean
import com.alnonia.module_member.heartwater.beans.TukuCommentBean
import com.alnonia.module_member.heartwater.beans.VipInfoBean
import com.alnonia.module_member.rxhttp.repository.HeartWaterRepository
import kotlinx.coroutines.launch
import rdc.live.lottery.entity.NewCircleBean
import rdc.live.lottery.entity.SharPostReply
import rdc.live.lottery.entity.SharPostReplyChild
import rxhttp.onStart

/**
 * Heart-water's data: the requests of the files beside this one (extension functions) post to these LiveData;
 * the members here are the picture library, the lottery draws of the CP live pages and the VIP info.
 */
class HeartWaterViewModel : ViewModel() {

    val commentCreateLiveData = MutableLiveData<DataState<CommentSuccessBean>>()
    val commentListLiveData = MutableLiveData<DataState<List<CommentBean>>>()
    val circleCommentDeleteLiveData = MutableLiveData<DataState<Triple<SharPostReply, Long, NewCircleBean>>>()
    val circleCommentCreateLiveData = MutableLiveData<DataState<Triple<Long, String, SharPostReplyChild>>>()
    val articleDeleteLiveData = MutableLiveData<DataState<BaseResponse<Any>>>()
    val myFocusLiveData = MutableLiveData<DataState<MutableList<FocusBean>>>()
    val newPostLiveData = MutableLiveData<DataState<MutableList<PostBean>>>()
    val postSaveLiveData = MutableLiveData<DataState<Boolean>>()
    val postUpdateLiveData = MutableLiveData<DataState<Boolean>>()
    val postUserLikeLiveData = MutableLiveData<DataState<BaseResponse<Any>>>()
    val pictureListLiveData = MutableLiveData<DataState<MutableList<SixPictureBean>>>()
    val markSixIssueLiveData = MutableLiveData<DataState<MutableList<IssueBean>>>()
    val pictureCommentLiuHeLiveData = MutableLiveData<DataState<BaseResponse<Any>>>()
    val pictureCommentLiveData = MutableLiveData<DataState<List<TukuCommentBean>>>()
    val pictureDetailLiveData = MutableLiveData<DataState<List<SixPictureBean>>>()
    val postLikeLiveData = MutableLiveData<DataState<Pair<PostBean, Boolean>>>()
    val predictionStatusLiveData = MutableLiveData<DataState<CommentStatueBean>>()
    val userFollowAndFanLiveData = MutableLiveData<DataState<MutableList<MyFollowBeans>>>()
    val shareOthersLatestLiveData = MutableLiveData<DataState<List<NewCircleBean>>>()
    val sharePostOtherInfo = MutableLiveData<DataState<MyFollowBeans>>()
    val sharePostTopInfo = MutableLiveData<DataState<List<NewCircleBean>>>()
    val sharePostUserInfo = MutableLiveData<DataState<MyFollowBeans>>()
    val shareReplyMeLiveData = MutableLiveData<DataState<List<NewCircleBean>>>()

    /** The draw now open of the lottery of a CP live page. */
    val lotteryIssueLiveData = MutableLiveData<DataState<CpHistoryInfoBean>>()
    /**
     * Private and writable here; the getter below gives the read-only view.
     */
    private val lotteryHistoryInfoLiveData = MutableLiveData<DataState<List<CpHistoryInfoBean>>>()

    fun getLotteryHistoryInfoLiveData(): LiveData<DataState<List<CpHistoryInfoBean>>> = lotteryHistoryInfoLiveData

    /** The member's VIP info, read when first asked for. */
    val vipInfoList: LiveData<VipInfoBean> by lazy(LazyThreadSafetyMode.NONE) {
        // LazyThreadSafetyMode.NONE takes no lock, so the first read must come from one thread,
        // such as the main thread. A failure posts nothing, so the LiveData stays without a value
        // and is not requested again.
        MutableLiveData<VipInfoBean>().also { live ->
            viewModelScope.launch { runCatching { HeartWaterRepository.vipInfo().await() }.onSuccess { live.value = it } }
        }
    }

    /** The draw now open, then the first page of the past draws. */
    fun getLotteryIssue(lotteryId: String) {
        viewModelScope.launch {
            runCatching {
                // Start carries no data.
                HeartWaterRepository.lotteryIssue(lotteryId).onStart { lotteryIssueLiveData.value = DataState.Start(null) }.await()
            }.onSuccess { lotteryIssueLiveData.value = DataState.SuccessRefresh(it, false) }
                .onFailure { lotteryIssueLiveData.value = DataState.FailRefresh(null, it) }
            // Runs once the draw request has ended, success or not, because await suspends; the
            // past draws always restart at page 1.
            getLotteryHistoryInfo(lotteryId, 1)
        }
    }

    /** A page of past draws: page 1 replaces the list, later pages add to it; a full page (20) may have more. */
    fun getLotteryHistoryInfo(lotteryId: String, page: Int) {
        viewModelScope.launch {
            // Rows of the last posted state, taken when the coroutine starts; Start and a failure
            // keep them, and a later page is added to them.
            val old = lotteryHistoryInfoLiveData.value?.data.orEmpty()
            runCatching {
                HeartWaterRepository.lotteryHistory(lotteryId, page)
                    .onStart { lotteryHistoryInfoLiveData.value = DataState.Start(old) }.await()
            }.onSuccess {
                // E.g. 40 rows shown and page 3 returns 20: SuccessMore carries 60 rows with more
                // set to true; a page of 15 would give 55 rows with more set to false.
                lotteryHistoryInfoLiveData.value =
                    if (page == 1) DataState.SuccessRefresh(it, it.size >= 20) else DataState.SuccessMore(it, old + it, it.size >= 20)
            }.onFailure {
                lotteryHistoryInfoLiveData.value = if (page == 1) DataState.FailRefresh(old, it) else DataState.FailMore(old, it)
            }
        }
    }

    /** The page of the picture list last read. */
    private var picturePage = 1

    /** The first page of a picture category's pictures, by keyword and issue. */
    fun getPictureList(loId: String, keyword: String, categoryName: String, pageSize: Int, issue: String?) {
        viewModelScope.launch {
            // The rows shown, or a new empty list; these are handed to startPictureList on start
            // and kept on a failed refresh.
            val old = pictureListLiveData.value?.data ?: mutableListOf()
            runCatching {
                // Always page 1, whatever picturePage holds.
                HeartWaterRepository.pictureList(loId, keyword, categoryName, 1, pageSize, issue)
                    .onStart { startPictureList(old) }.await()
            }.onSuccess {
                // Reset only on success, so after a failed refresh, load-more goes on from the
                // earlier page.
                picturePage = 1
                // more is judged against the pageSize passed in: e.g. 30 rows for a pageSize of 30
                // means more may follow.
                pictureListLiveData.value = DataState.SuccessRefresh(it, it.size >= pageSize)
            }.onFailure { pictureListLiveData.value = DataState.FailRefresh(old, it) }
        }
    }

    /** The page after the last one read, added to the list. */
    fun loadMorePictureList(loId: String, keyword: String, categoryName: String, pageSize: Int, issue: String?) {
        viewModelScope.launch {
            val old = pictureListLiveData.value?.data ?: mutableListOf()
            runCatching {
                // Asks for the page after picturePage: with picturePage at 3, this is page 4.
                HeartWaterRepository.pictureList(loId, keyword, categoryName, picturePage + 1, pageSize, issue)
                    .onStart { loadMorePictureListStart(old) }.await()
            }.onSuccess {
                // Advanced only after a success, so a failed load-more asks for the same page
                // again when retried.
                picturePage++
                pictureListLiveData.value = DataState.SuccessMore(it, (old + it).toMutableList(), it.size >= pageSize)
            }.onFailure { pictureListLiveData.value = DataState.FailMore(old, it) }
        }
    }
}
