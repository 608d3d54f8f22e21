/*
 * Runs the agent pages' requests in viewModelScope and reports each one through its own LiveData
 * as a DataState. Each request first emits Start with the previous data, then either a success or
 * a failure; a failure keeps the old data. The register list is paged: a refresh stores its page
 * number in mPage, and each load-more asks for the next page and appends it.
 */
package com.alnonia.module_member.agent.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.rxhttp.repository.AgentRepository
import kotlinx.coroutines.launch
import rdc.live.coremodel.datamodel.http.entities.agent.AgentDetailItemBean
import rdc.live.coremodel.datamodel.http.entities.agent.AgentProxyDataDetailItemBean
import rdc.live.coremodel.datamodel.http.entities.base.BaseData
import rdc.live.coremodel.datamodel.http.entities.base.BaseListData
import rdc.live.coremodel.datamodel.http.entities.member.MyAgentBean
import rxhttp.onStart

/** The agent pages' requests: the dashboard, an agent's subordinates and the agent's register list. */
class AgentViewModel : ViewModel() {

    val myAgentDataLiveData = MutableLiveData<DataState<BaseData<MyAgentBean>>>()
    val agentSubordinateLiveData = MutableLiveData<DataState<BaseListData<AgentDetailItemBean>>>()
    val agentProxyDataDetailLiveData = MutableLiveData<DataState<List<AgentProxyDataDetailItemBean>>>()

    fun requestMyAgentInfo() {
        viewModelScope.launch {
            // Keeps what was shown before, so the Start and failure states still carry it; it is
            // null on the first load.
            val old = myAgentDataLiveData.value?.data
            runCatching {
                // onStart posts Start(old) as the request begins; await suspends until the
                // response arrives, and any exception ends up in onFailure.
                AgentRepository.getMyAgentInfo().onStart { myAgentDataLiveData.value = DataState.Start(old) }.await()
            }.onSuccess { myAgentDataLiveData.value = DataState.SuccessRefresh(it, false) }
                .onFailure { myAgentDataLiveData.value = DataState.FailRefresh(old, it) }
        }
    }

    fun requestAgentSubordinate(agentId: Long, type: Int) {
        viewModelScope.launch {
            val old = agentSubordinateLiveData.value?.data
            runCatching {
                AgentRepository.getAgentSubordinate(agentId, type)
                    .onStart { agentSubordinateLiveData.value = DataState.Start(old) }.await()
            }.onSuccess { agentSubordinateLiveData.value = DataState.SuccessRefresh(it, false) }
                .onFailure { agentSubordinateLiveData.value = DataState.FailRefresh(old, it) }
        }
    }

    /** The page of the register list last read; the list's pages hold [PAGE_SIZE] rows. */
    private var mPage = 1

    /** The register list's first page [pageNo] ([status] is sent as given). */
    fun requestAgentProxyDataDetail(agencyId: Long, type: Int, level: Int, status: Int, pageNo: Int) {
        viewModelScope.launch {
            val old = agentProxyDataDetailLiveData.value?.data
            runCatching {
                AgentRepository.getAgentProxyDataDetail(agencyId, type, level, status, pageNo, PAGE_SIZE)
                    .onStart { agentProxyDataDetailLiveData.value = DataState.Start(old) }.await()
            }.onSuccess {
                mPage = pageNo
                // More pages are assumed when a page is full. 20 rows gives true and 13 gives
                // false, while a last page of exactly 20 rows needs one more, empty, read.
                agentProxyDataDetailLiveData.value = DataState.SuccessRefresh(it, it.size >= PAGE_SIZE)
            }.onFailure { agentProxyDataDetailLiveData.value = DataState.FailRefresh(old, it) }
        }
    }

    /** The page after the last one read, appended to the list shown. */
    fun requestAgentProxyDataDetailMore(agencyId: Long, type: Int, level: Int, status: Int, pageNo: Int) {
        viewModelScope.launch {
            // Falls back to emptyList when nothing has loaded yet, so old + it is just the new
            // page.
            val old = agentProxyDataDetailLiveData.value?.data ?: emptyList()
            // Asks for mPage + 1 and emits no Start state; for example, after page 1 it reads page
            // 2.
            runCatching { AgentRepository.getAgentProxyDataDetail(agencyId, type, level, status, mPage + 1, PAGE_SIZE).await() }
                .onSuccess {
                    // mPage moves only on success, so a failed load-more asks for the same page
                    // next time.
                    mPage++
                    agentProxyDataDetailLiveData.value = DataState.SuccessMore(it, old + it, it.size >= PAGE_SIZE)
                }.onFailure { agentProxyDataDetailLiveData.value = DataState.FailMore(old, it) }
        }
    }

    companion object {
        /**
         * Sent as the page size, and compared with each result's size to decide whether more pages
         * remain.
         */
        const val PAGE_SIZE = 20
    }
}
