/*
 * Connects the expert ranking request to ListDataViewModel. requestDataList copies the params and
 * posts the answer to dataList. The first page of a truncated request is split, so a screen
 * showing a podium must observe topThreeData as well as the list.
 */
package com.alnonia.module_member.main3.viewmodel

import androidx.collection.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alnonia.module_member.bean.net.tuidan.TuiDanRankParentBean
import com.alnonia.module_member.rxhttp.repository.TuiDanRepository
import kotlinx.coroutines.launch
import rdc.live.coremodel.viewmodel.ListDataViewModel
import rxhttp.awaitResult

/**
 * The expert rankings. A truncated request ("truncate" true) puts the first three on the podium (topThreeData) and
 * the rest in the list; a failure posts null.
 */
class RankingViewModel : ListDataViewModel<TuiDanRankParentBean>() {

    private val topThree = MutableLiveData<List<TuiDanRankParentBean>?>()
    val topThreeData: LiveData<List<TuiDanRankParentBean>?> = topThree

    override fun requestDataList(params: ArrayMap<String, Any>) {
        // Copied into a HashMap before the coroutine starts, so later changes to the caller's
        // params cannot alter this request's checks.
        val request = HashMap<String, Any>(params)
        viewModelScope.launch {
            TuiDanRepository.getExpertRank(request).awaitResult { list ->
                if (request["truncate"] == true && request["currentPage"] == 1) {
                    topThree.value = list.take(3)
                    dataList.value = list.drop(3)
                } else {
                    dataList.value = list
                }
            }.onFailure { dataList.value = null }
        }
    }
}
