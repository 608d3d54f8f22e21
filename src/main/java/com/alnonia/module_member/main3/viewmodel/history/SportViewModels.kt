/*
 * Gives each sport platform a history view model. Four extend SportHistoryViewModel with their own
 * GameRepository page and total calls. Sport188ViewModel also puts a period row before page 1, and
 * SportBbinViewModel adds a request for a bet's detail address. SportSbViewModel and
 * SportPmViewModel stand alone with the same LiveData names; SportSbViewModel calls refreshTotal
 * plus refreshList and loadMoreList overloads that take the data it holds.
 */
package com.alnonia.module_member.main3.viewmodel.history

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.local.SportStatusDateBean
import com.alnonia.module_member.bean.net.HistoryBBinBean
import com.alnonia.module_member.bean.net.HistoryFbBean
import com.alnonia.module_member.bean.net.HistoryImBean
import com.alnonia.module_member.bean.net.HistoryPmBean
import com.alnonia.module_member.bean.net.HistorySbBean
import com.alnonia.module_member.bean.net.Total188Bean
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job
import com.alnonia.module_member.rxhttp.repository.GameRepository
import kotlinx.coroutines.launch
import rxhttp.awaitResult
import rxhttp.wrapper.coroutines.Await

/** 188 sport's bet history; the list starts with the period shown (SportStatusDateBean). */
class Sport188ViewModel : SportHistoryViewModel<Any>() {
    /**
     * Set by the five-argument refreshList and read by head().
     */
    private var showTime = ""

    /**
     * The repository's typed list is cast to List<Any>, unchecked, so the period row and the bets
     * can share one list.
     */
    override fun history(status: Int, page: Int, startDate: String, endDate: String) =
        @Suppress("UNCHECKED_CAST") (GameRepository.getHistory188(status, page, startDate, endDate) as Await<List<Any>>)

    override fun total(status: Int, startDate: String, endDate: String) = GameRepository.getTotal188(status, 1, startDate, endDate)

    /**
     * A new row on every refresh, carrying the label stored last.
     */
    override fun head(): List<Any> = listOf(SportStatusDateBean(showTime))

    fun refreshList(status: Int, startDate: String, endDate: String, showTime: String, reset: Boolean) {
        // Stored first, because the base refresh calls head() when page 1 arrives.
        this.showTime = showTime
        refreshList(status, startDate, endDate, reset)
    }

    /**
     * pageSize is not used; whether more pages follow is still judged against PAGE_SIZE. This
     * overload keeps the same four-argument shape as SportSbViewModel's.
     */
    @Suppress("UNUSED_PARAMETER")
    fun loadMoreList(status: Int, startDate: String, endDate: String, pageSize: Int) = loadMoreList(status, startDate, endDate)
}

/** IM sport's bet history. */
class SportImViewModel : SportHistoryViewModel<HistoryImBean>() {
    /**
     * Paging, the more-pages flag and cancellation all come from SportHistoryViewModel; only the
     * two requests differ between these classes.
     */
    override fun history(status: Int, page: Int, startDate: String, endDate: String) =
        GameRepository.getHistoryIm(status, page, startDate, endDate)

    override fun total(status: Int, startDate: String, endDate: String) = GameRepository.getTotalIm(status, 1, startDate, endDate)
}

/** FB sport's bet history. */
class SportFbViewModel : SportHistoryViewModel<HistoryFbBean>() {
    override fun history(status: Int, page: Int, startDate: String, endDate: String) =
        GameRepository.getHistoryFb(status, page, startDate, endDate)

    override fun total(status: Int, startDate: String, endDate: String) = GameRepository.getTotalFb(status, 1, startDate, endDate)
}

/** BBIN sport's bet history, and the address of a bet's detail page (wagersId to url). */
class SportBbinViewModel : SportHistoryViewModel<HistoryBBinBean>() {
    /**
     * Each address is paired with the wagersId it was requested for, so an observer can tell which
     * bet it belongs to.
     */
    val historyWebLiveData = MutableLiveData<DataState<Pair<String, String>>>()

    override fun history(status: Int, page: Int, startDate: String, endDate: String) =
        GameRepository.getHistoryBbin(status, page, startDate, endDate)

    override fun total(status: Int, startDate: String, endDate: String) = GameRepository.getTotalBbin(status, 1, startDate, endDate)

    fun requestWebUrl(wagersId: String) {
        viewModelScope.launch {
            // Start carries no data, so any address shown earlier is dropped while loading.
            historyWebLiveData.value = DataState.Start(null)
            // On failure, null is posted together with the error.
            GameRepository.getBbinDetailUrl(wagersId).awaitResult { historyWebLiveData.value = DataState.SuccessRefresh(wagersId to it, false) }
                .onFailure { historyWebLiveData.value = DataState.FailRefresh(null, it) }
        }
    }
}

/** SB sport's bet history (its names parsed from JSON: refreshList, loadMoreList and refreshTotal of this package). */
class SportSbViewModel : ViewModel() {
    /**
     * Unlike the base class, the list inside DataState is nullable here.
     */
    val historyLiveData = MutableLiveData<DataState<List<HistorySbBean>?>>()
    val totalLiveData = MutableLiveData<DataState<Total188Bean>>()
    var mJobRefresh: Job? = null
    private var mJobMore: Job? = null
    var mCurrentPage = 0

    /** Reloads page 1 and the totals; [reset] first empties the list. */
    @Suppress("UNUSED_PARAMETER")
    fun refreshList(status: Int, startDate: String, endDate: String, showTime: String, reset: Boolean) {
        // Same reset rule as SportHistoryViewModel: with reset the rows start empty, otherwise the
        // current rows stay.
        val old = if (reset) emptyList() else historyLiveData.value?.data ?: emptyList()
        // Both jobs are cancelled first, so an answer for older filters cannot post over the new
        // one.
        mJobRefresh?.cancel()
        mJobMore?.cancel()
        mJobRefresh = viewModelScope.launch {
            // The totals load in a child coroutine, starting from the totals held now, so the same
            // cancel stops them as well; showTime is not used.
            launch { refreshTotal(status, startDate, endDate, totalLiveData.value?.data) }
            refreshList(status, startDate, endDate, old)
        }
    }

    fun loadMoreList(status: Int, startDate: String, endDate: String, pageSize: Int) {
        // The current rows are read when the job starts and passed along to be appended to.
        mJobMore = viewModelScope.launch { loadMoreList(status, startDate, endDate, pageSize, historyLiveData.value?.data ?: emptyList()) }
    }
}

/** PM sport's bet history (refreshList, loadMoreList and refreshTotal of this package). */
class SportPmViewModel : ViewModel() {
    /**
     * Has no methods; it holds only the two LiveData and the page counter.
     */
    val historyLiveData = MutableLiveData<DataState<List<HistoryPmBean>>>()
    val totalLiveData = MutableLiveData<DataState<Total188Bean>>()
    var mCurrentPage = 0
}
