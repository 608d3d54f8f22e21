/*
 * Keeps the tab's rankings in a map the fragment reads directly, and signals through rankLiveData
 * when that map changes. The config and rules requests write to app-wide LiveData or call back. A
 * successful application writes the new status into the cached login before posting it, so
 * showGreatGodStatus, which reads the login, sees the new value.
 */
package com.alnonia.module_member.main3.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnonia.module_member.bean.net.tuidan.TuiDanRankParentBean
import com.alnonia.module_member.rxhttp.repository.TuiDanRepository
import com.cv.impl.constant.AppBaseLiveData
import com.cv.impl.utils.UserManager
import kotlinx.coroutines.launch
import rdc.live.common.ext.toast
import rxhttp.awaitResult

/** The tui-dan tab: its rankings, the great-god settings, the rules and the application to be a great god. */
class TuiDanTabViewModel : ViewModel() {

    /** The rankings of the top tab shown: period (1 week, 2 month, 3 all) -> its lists. */
    val 排行榜数据 = LinkedHashMap<Int, TuiDanRankParentBean>()

    /** true when the rankings (排行榜数据) are new, false when the request failed. */
    val rankLiveData = MutableLiveData<Boolean>()

    /** The great-god status after applying ("1" under review). */
    val applyLiveData = MutableLiveData<String>()

    /**
     * The great-god config goes to the app-wide AppBaseLiveData.大神配置信息; failures are ignored.
     */
    fun requestGuruConfig() = viewModelScope.launch {
        TuiDanRepository.getGuruConfig().awaitResult { AppBaseLiveData.大神配置信息.value = it }
    }

    /**
     * The map is cleared only on success, so after a failure the last rankings remain, and the
     * false post lets observers redraw from them.
     */
    fun requestRank(playType: Int) = viewModelScope.launch {
        TuiDanRepository.getRankList(playType).awaitResult { map ->
            排行榜数据.clear()
            // Period keys arrive as strings; "1" and "2" become 1 and 2, and any key that is not a
            // whole number is dropped.
            map.forEach { (period, lists) -> period.toIntOrNull()?.let { 排行榜数据[it] = lists } }
            rankLiveData.value = true
        }.onFailure {
            it.toast()
            rankLiveData.value = false
        }
    }

    /** Reads the rules' HTML and hands it to [show]. */
    fun requestRule(show: (String) -> Unit) = viewModelScope.launch {
        // show runs only on success; a failure only shows a toast.
        TuiDanRepository.getRule().awaitResult(show).onFailure { it.toast() }
    }

    /**
     * On failure only the toast appears; the cached status and applyLiveData keep their values.
     */
    fun 申请成为大神() = viewModelScope.launch {
        TuiDanRepository.applyGuru().awaitResult { status ->
            UserManager.getMyLoginBean()?.greatGodStatus = status
            applyLiveData.value = status
        }.onFailure { it.toast() }
    }
}
