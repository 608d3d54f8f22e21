/*
 * Reads the match link from B9MatchLiveData once per requestData and starts three independent
 * requests in viewModelScope: standings, league table and stages. Only the standings report
 * loading and failure through DataState; the other two update their LiveData on success alone.
 */
package com.alnonia.module_member.game.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.net.b9.Ob9bLeagueTeamRankBean
import com.alnonia.module_member.bean.net.b9.Ob9bPaiMingBean
import com.alnonia.module_member.bean.net.b9.Ob9bSaiZhiBean
import com.alnonia.module_member.livedata.B9MatchLiveData
import com.alnonia.module_member.rxhttp.repository.ObRepository
import kotlinx.coroutines.launch
import rxhttp.onStart

/** The rank tab of the OB match in B9MatchLiveData: both teams' standings, the league table and its format. */
class ObSportChildRankViewModel : ViewModel() {

    val teamRankLiveData = MutableLiveData<Ob9bLeagueTeamRankBean?>()
    val saizhiLiveData = MutableLiveData<Ob9bSaiZhiBean?>()
    val paiMingLiveData = MutableLiveData<DataState<Ob9bPaiMingBean>>()

    /** The standings decide the page's state; the table and the format text follow when they answer. */
    fun requestData() {
        // Read at call time; with no link, every id is sent as an empty string.
        val link = B9MatchLiveData.matchLinkLiveData.value
        val competitionId = link?.competitionId.orEmpty()
        viewModelScope.launch {
            // Captured before the request, so both Start and FailRefresh carry the standings shown
            // before.
            val old = paiMingLiveData.value?.data
            runCatching {
                ObRepository.getPaiMing(competitionId, link?.homeTeamId.orEmpty(), link?.awayTeamId.orEmpty())
                    .onStart { paiMingLiveData.value = DataState.Start(old) }.await()
            }.onSuccess { paiMingLiveData.value = DataState.SuccessRefresh(it, false) }
                .onFailure { paiMingLiveData.value = DataState.FailRefresh(old, it) }
        }
        viewModelScope.launch {
            // A failure here leaves teamRankLiveData as it was.
            runCatching { ObRepository.getLeagueTeamRank(competitionId, link?.stageId.orEmpty(), link?.groupNum.orEmpty()).await() }
                .onSuccess { teamRankLiveData.value = it }
        }
        viewModelScope.launch {
            runCatching { ObRepository.getStages(competitionId).await() }.onSuccess { saizhiLiveData.value = it }
        }
    }
}
