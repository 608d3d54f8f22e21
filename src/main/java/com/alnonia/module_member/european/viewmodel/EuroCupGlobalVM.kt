/*
 * Holds the Euro-cup match list and date list in LiveData for every page to observe, both fetched
 * in one coroutine on a main-thread scope. Each state carries the data held before, so a running
 * or failed load still shows the last lists.
 */
package com.alnonia.module_member.european.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.net.european.EuroCupMatchBean
import com.alnonia.module_member.bean.net.european.EuroDateBean
import com.cv.impl.api.ApiUrl
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import rxhttp.awaitResult
import rxhttp.live.BaseRxHttp
import rxhttp.live.RxHttp
import rxhttp.toAwait
import rxhttp.wrapper.utils.javaTypeOf

/** The Euro-cup matches and match days, shared by every Euro-cup page; each startLunXun fetches them anew. */
object EuroCupGlobalVM {
    /**
     * MainScope lives as long as this object; nothing shown here cancels it.
     */
    private val scope = MainScope()

    val mLiveDataAllMatchList = MutableLiveData<DataState<List<EuroCupMatchBean>>>()
    val mLiveDataDates = MutableLiveData<DataState<List<EuroDateBean>>>()

    /** Fetches the matches, then the days (the days' observer filters the matches already held). */
    fun startLunXun() {
        val oldMatches = mLiveDataAllMatchList.value?.data
        // Start carries the old matches, so observers keep showing them while loading.
        mLiveDataAllMatchList.value = DataState.Start(oldMatches)
        scope.launch {
            RxHttp.get(ApiUrl.Euro.matchList)
                .toAwait(BaseRxHttp.wrapResponseLiveParser<List<EuroCupMatchBean>>(javaTypeOf<List<EuroCupMatchBean>>()))
                .awaitResult { mLiveDataAllMatchList.value = DataState.SuccessRefresh(it, false) }
                .onFailure { mLiveDataAllMatchList.value = DataState.FailRefresh(oldMatches, it) }
            // Runs only after the match request ends, whether it succeeded or not, so the dates
            // always arrive after the matches. Dates get no Start state.
            val oldDates = mLiveDataDates.value?.data
            RxHttp.get(ApiUrl.Euro.dateList)
                .toAwait(BaseRxHttp.wrapResponseLiveParser<List<EuroDateBean>>(javaTypeOf<List<EuroDateBean>>()))
                .awaitResult { mLiveDataDates.value = DataState.SuccessRefresh(it, false) }
                .onFailure { mLiveDataDates.value = DataState.FailRefresh(oldDates, it) }
        }
    }
}
