/*
 * Backs the expert pages. The paged search fills the base class's dataList, while the recommended
 * list, one expert's info and the follow results each go to their own LiveData. Failures are
 * mostly swallowed: search and recommendation post null, info keeps its last value, an application
 * ignores its answer, and a follow only shows a toast.
 */
package com.alnonia.module_member.heartwater.viewmodel

import androidx.collection.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alnonia.module_member.personal.dto.UserInfoDTO
import com.alnonia.module_member.rxhttp.repository.HeartWaterRepository
import kotlinx.coroutines.launch
import rdc.live.common.ext.toast
import rdc.live.coremodel.viewmodel.ListDataViewModel

/** Experts ("大神"): search by nickname (the paged list), the recommended ones, an expert's info, follow. */
class GreatgodViewModel : ListDataViewModel<UserInfoDTO>() {

    private val _userListData = MutableLiveData<List<UserInfoDTO>?>()

    /** The recommended experts. */
    val userListData: LiveData<List<UserInfoDTO>?> = _userListData

    private val _userDetailData = MutableLiveData<UserInfoDTO?>()

    /** The expert last read by [getUserInfo]. */
    val userDetailData: LiveData<UserInfoDTO?> = _userDetailData

    override fun requestDataList(params: ArrayMap<String, Any>) {
        viewModelScope.launch {
            // getOrNull posts null on any failure, so observers of dataList see null rather than
            // an error.
            dataList.value = runCatching { HeartWaterRepository.guruSearch(params).await() }.getOrNull()
        }
    }

    fun recommUserList(type: Int) {
        viewModelScope.launch {
            // A failed request posts null, clearing the recommended list.
            _userListData.value = runCatching { HeartWaterRepository.guruRecommend(type).await() }.getOrNull()
        }
    }

    /** Sends the member's application of [type]; its answer is not shown. */
    fun submitApply(type: Int) {
        viewModelScope.launch { runCatching { HeartWaterRepository.guruApply(type).await() } }
    }

    fun getUserInfo(userId: String?, playType: Int?) {
        viewModelScope.launch {
            // Only a success posts, so a failure leaves the expert read last in place.
            runCatching { HeartWaterRepository.guruInfo(userId, playType).await() }.onSuccess { _userDetailData.value = it }
        }
    }

    /**
     * Unfollows the expert if [hasFollowed], else follows; the LiveData answers true once the server has accepted
     * it (the callers then flip their flag). A refusal or failure is toasted and never answers.
     */
    fun followStatus(hasFollowed: Boolean, guruId: String?): LiveData<Boolean> {
        // A new LiveData for each call, returned at once and filled later; observing an older one
        // shows only that call's answer.
        val result = MutableLiveData<Boolean>()
        viewModelScope.launch {
            // The flag sent is the opposite of hasFollowed: true means follow, sent when the
            // expert is not yet followed.
            runCatching { HeartWaterRepository.guruFollow(guruId, !hasFollowed).await() }
                .onSuccess { if (it.code == 200) result.value = true else Throwable(it.msg).toast() }
                .onFailure { it.toast() }
        }
        return result
    }
}
