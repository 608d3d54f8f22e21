/*
 * Builds the grouped list of poker or fishing game series shown by the UI and publishes it through
 * fullDataListLiveData. initFullData loads the cached series list on the IO dispatcher into
 * mFullData. requestHot fetches hot games, stores their ids in mHotIds and then calls
 * filterAllDataList. filterAllDataList merges cached statuses into the series, drops status-2
 * games, gathers a hot group and orders series by the comma-separated tag list in the base config.
 * If mFullData is still empty when filtering runs, the result is an empty success, so initFullData
 * must have finished first; each of the three methods ignores a call while its own job is active.
 */
package com.alnonia.module_member.main3.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cv.impl.bean.FullDataLottery
import com.cv.impl.bean.FullDataSeries
import com.cv.impl.bean.FullDataStatusLottery
import com.cv.impl.bean.FullDataStatusSeries
import com.cv.impl.config.GameSeriesType
import com.cv.impl.constant.AppBaseLiveData
import com.cv.impl.ext.xmlToString
import com.cv.impl.utils.MMkvFullDataUtils
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.comm.CommViewModel
import com.alnonia.module_member.rxhttp.repository.GameRepository
import com.alnonia.module_member.rxhttp.repository.MainRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.alnonia.module_member.R as gameR

class PokerFishViewModel : CommViewModel() {

    /**
     * Emits Start, carrying the previous data, while a filter runs, then SuccessRefresh with pairs
     * of a header item and the games listed under it.
     */
    val fullDataListLiveData: MutableLiveData<DataState<List<Pair<FullDataLottery, List<FullDataLottery>>>>> =
        MutableLiveData()
    /**
     * Replaced by initFullData; filterAllDataList writes statuses into the lottery objects inside
     * it, so those changes persist between calls.
     */
    private var mFullData: List<FullDataSeries> = ArrayList()
    /**
     * Order matters: the games inside the hot group follow this order within each series.
     */
    internal var mHotIds: List<String> = ArrayList()
    private var mJobInit: Job? = null
    private var mJobHot: Job? = null
    private var mJobFilter: Job? = null


    /**
     * A series whose tag matches a first element gets this label and drawable as its header,
     * instead of the server name and icon; the labels are resolved once, when the ViewModel is
     * built.
     */
    internal var mLocalPokerInfo: List<Triple<String, String, Int>> = listOf(
        Triple(
            GameSeriesType._开元棋牌.id,
            com.cv.impl.R.string.开元棋牌.xmlToString(),
            gameR.drawable.selector_poker_type_ky
        ),
        Triple(
            GameSeriesType._乐游棋牌.id,
            com.cv.impl.R.string.乐游棋牌.xmlToString(),
            gameR.drawable.selector_poker_type_ly
        ),
        Triple(
            GameSeriesType._BBIN棋牌.id,
            com.cv.impl.R.string.BBIN棋牌.xmlToString(),
            gameR.drawable.selector_poker_type_bbin
        ),
        Triple(
            GameSeriesType._美天棋牌.id,
            com.cv.impl.R.string.美天棋牌.xmlToString(),
            gameR.drawable.selector_poker_type_mt
        )
    )

    internal var mLocalFishInfo: List<Triple<String, String, Int>> = listOf(
        Triple(
            GameSeriesType._AG捕鱼.id,
            com.cv.impl.R.string.AG捕鱼.xmlToString(),
            gameR.drawable.selector_slots_type_ag
        ),
        Triple(
            GameSeriesType._JDB捕鱼.id,
            com.cv.impl.R.string.JDB捕鱼.xmlToString(),
            gameR.drawable.selector_slots_type_jdb
        ),
        Triple(
            GameSeriesType._CQ9捕鱼.id,
            com.cv.impl.R.string.CQ9捕鱼.xmlToString(),
            gameR.drawable.selector_slots_type_cq9
        ),
        Triple(
            GameSeriesType._乐游捕鱼.id,
            com.cv.impl.R.string.乐游捕鱼.xmlToString(),
            gameR.drawable.selector_slots_type_ly
        ),
        Triple(
            GameSeriesType._BBIN捕鱼.id,
            com.cv.impl.R.string.BBIN捕鱼.xmlToString(),
            gameR.drawable.selector_slots_type_bbin
        ),
        Triple(
            GameSeriesType._BBIN捕鱼大师.id,
            com.cv.impl.R.string.BBIN大师.xmlToString(),
            gameR.drawable.selector_slots_type_bbin2
        ),
        Triple(
            GameSeriesType._开元捕鱼.id,
            com.cv.impl.R.string.开元捕鱼.xmlToString(),
            gameR.drawable.selector_poker_type_ky
        ),
        Triple(
            GameSeriesType._BG捕鱼.id,
            com.cv.impl.R.string.BG捕鱼.xmlToString(),
            gameR.drawable.selector_slots_type_bg
        ),
        Triple(
            GameSeriesType._SG捕鱼.id,
            com.cv.impl.R.string.SG捕鱼.xmlToString(),
            gameR.drawable.selector_slots_type_sg
        ),
        Triple(
            GameSeriesType._美天捕鱼.id,
            com.cv.impl.R.string.美天捕鱼.xmlToString(),
            gameR.drawable.selector_slots_type_mt
        )
    )


    /**
     * 过滤符合当前版本的数据
     */
    fun filterAllDataList(type: GameType) {
        // A call made while a filter is running is dropped, not queued.
        if (mJobFilter?.isActive == true) {
            return
        }
        // These are read on the main thread before launching, so the background work uses a fixed
        // snapshot even if mFullData or the config change meanwhile.
        val tempFullData = mFullData
        val tempStatusList: List<FullDataStatusSeries> =
            MMkvFullDataUtils.getCurrentFullDataStatus()
        val tempConfig = AppBaseLiveData.baseConfigLiveData.value

        // Without data or config, no job starts and an empty success is posted instead.
        if (tempFullData.isNotEmpty() && tempConfig != null) {
            val list = fullDataListLiveData.value?.data
            fullDataListLiveData.value = DataState.Start(list)
        } else {
            fullDataListLiveData.value = DataState.SuccessRefresh(ArrayList(), false)
            return
        }
        mJobFilter = viewModelScope.launch {

            val listDataList = withContext(Dispatchers.IO) {

                val listDataList =
                    ArrayList<Pair<FullDataLottery, List<FullDataLottery>>>()

                // The config value is a comma-separated list of series tags whose order sets the
                // output order, e.g. "a,b" gives [a, b]; a null value gives no series rows,
                // leaving at most the hot group.
                val list = if (type == GameType.POKER) {
                    tempConfig.boardGame
                } else {
                    tempConfig.fishGame
                }?.split(",")?.toMutableList() ?: ArrayList()

                val hotList = ArrayList<FullDataLottery>()
                for (seriesData in tempFullData) {
                    // Statuses are matched to series by seriesTag; a series with no status entry
                    // has an empty status list, so none of its games are removed.
                    val tempSeries =
                        tempStatusList.find { it.seriesTag == seriesData.seriesTag }

                    // 有状态 到底有没
                    val lotteries: List<FullDataStatusLottery> =
                        tempSeries?.lottery?.toMutableList() ?: ArrayList()
                    // 需要删除的条目
                    val delList = ArrayList<FullDataLottery>()
                    // This changes the shared series objects in place: copied statuses persist
                    // into later calls. A lottery with no status entry keeps its
                    // own status.
                    seriesData.lottery?.forEach { dataLottery ->
                        val status = lotteries.find {
                            it.lotteryId == dataLottery.lotteryId
                        }
                        if (status != null) {
                            dataLottery.lotteryStatus = status.lotteryStatus

                            // Games whose copied status is 2 are left out of both the series group
                            // and the hot group.
                            if (dataLottery.lotteryStatus == 2) {
                                delList.add(dataLottery)
                            }
                        }
                    }
                    // 准备删除不符合条件的内容
                    val keptLottery = seriesData.lottery?.toMutableList()
                    delList.forEach { del ->
                        keptLottery?.remove(del)
                    }

                    // Hot games are collected from every series, including series missing from the
                    // config list. Within one series they follow mHotIds order: with mHotIds [x,
                    // y] and lotteries [y, x], x is added before y.
                    keptLottery?.let { newLottery ->

                        val list =
                            newLottery.filter { mHotIds.contains(it.lotteryId ?: "") }
                        val mapList = mHotIds.map { hotId ->
                            list.find { it.lotteryId == hotId }
                        }.mapNotNull { it }
                        // 添加到热门数据里
                        hotList.addAll(mapList)
                    }


                    // 判断 有没有再这里面
                    if (list.contains(seriesData.seriesTag)) {

                        // The local table is chosen by type, so a fish tag is never looked up in
                        // the poker table.
                        val findSeries =
                            (if (type == GameType.POKER) mLocalPokerInfo else mLocalFishInfo).find {
                                it.first == seriesData.seriesTag
                            }

                        // Without a local entry, the header keeps the server-supplied name and
                        // icon.
                        val lottery = if (findSeries == null) {
                            FullDataLottery(
                                seriesData.seriesName,
                                seriesData.seriesTag,
                                null,
                                seriesData.seriesIcon
                            )
                        } else {
                            val lottery = FullDataLottery(findSeries.second, seriesData.seriesTag)
                            lottery.iconRes = findSeries.third
                            lottery
                        }

                        // Headers are always marked status 1, whatever the series status is.
                        lottery.lotteryStatus = 1
                        lottery.seriesTag = seriesData.seriesTag
                        listDataList.add(
                            Pair(
                                lottery,
                                keptLottery ?: ArrayList()
                            )
                        )
                    }
                }

                // 热门游戏哦
                val hotLottery =
                    FullDataLottery(com.cv.impl.R.string.热门游戏2.xmlToString(), "")
                hotLottery.seriesTag = ""
                hotLottery.iconRes = gameR.drawable.selector_slots_type_hot
                val sortList = ArrayList<Pair<FullDataLottery, List<FullDataLottery>>>()
                // Rebuilds the list in config order: tags with no built row are skipped, and a tag
                // repeated in the config adds the same pair again.
                list.forEach { seriesTag ->

                    listDataList.find { it.first.seriesTag == seriesTag }?.let {
                        sortList.add(it)
                    }

                }
                // The hot group goes first, and only when at least one hot game survived
                // filtering.
                if (hotList.isNotEmpty()) {
                    sortList.add(0, Pair(hotLottery, hotList))
                }
                sortList
            }
            // Runs after withContext returns, back in viewModelScope's context, so the LiveData is
            // set directly rather than posted.
            fullDataListLiveData.value = DataState.SuccessRefresh(listDataList, false)

        }
    }

    /**
     * 初始化当前的版本的系列列表
     */
    fun initFullData(suc: () -> Unit) {

        // While a load is running, the call is ignored and its suc callback is never invoked.
        if (mJobInit?.isActive == true) {
            return
        }

        mJobInit = viewModelScope.launch {
            val listOut = withContext(Dispatchers.IO) {
                val list: List<FullDataSeries> =
                    MMkvFullDataUtils.getCurrentFullData()
                list
            }
            // mFullData is assigned before suc runs, so a filterAllDataList call made inside suc
            // sees the new data.
            mFullData = listOut
            suc()
        }
    }

    fun requestHot(type: GameType) {
        val value = AppBaseLiveData.baseConfigLiveData.value
        // The refresh is started but not awaited, so a filter that runs soon after may still find
        // no config and publish an empty list.
        if (value == null) {
            // 马上更新配置
            MainRepository.refreshBaseConfig(false)
        }

        if (mJobHot?.isActive == true) {
            return
        }

        mJobHot = viewModelScope.launch {
            // The fish screen requests 5 as the page count and the poker screen requests 2.
            val pageCount = if (type == GameType.POKER) 2 else 5
            val hotAwait = GameRepository.getHotGames(pageCount)
            // runCatching turns a failed request into a result value, so the coroutine goes on
            // instead of throwing.
            val list = runCatching {
                hotAwait.await()
            }
            if (list.isSuccess) {
                val hotList = list.getOrThrow()
                // Null ids become "" and duplicates are removed with first-seen order kept, e.g.
                // [a, b, a, null] gives [a, b, ""].
                mHotIds = hotList.map { it.lotteryId ?: "" }.distinct().toMutableList()
                filterAllDataList(type)
            }

            // On failure the filter still runs, reusing whatever mHotIds held before; exactly one
            // of the two branches runs.
            if (list.exceptionOrNull() != null) {
                filterAllDataList(type)
            }


        }
    }


}
