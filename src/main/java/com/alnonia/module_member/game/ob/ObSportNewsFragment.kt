/*
 * Keeps the chosen day, sport, league and keyword in fields and rebuilds the match list from them
 * through requestData, where every control ends. lazyInit wires the views, restores the search
 * history from SPUtils, builds a three-month date strip around selDateTime and makes the first
 * load through changeSportTab. mRequestSeq lets only the newest request write, so fast taps cannot
 * leave an older answer on screen. Display uses the locale's date pattern, while requests always
 * use yyyy-MM-dd.
 */
package com.alnonia.module_member.game.ob

import android.content.Context
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.alnonia.module_member.bean.local.TitleItemBean
import com.alnonia.module_member.bean.net.b9.Ob9bFutureMatchBean
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentObSportNewsBinding
import com.alnonia.module_member.item.TitleItem
import com.alnonia.module_member.item.hotob.HotObFutureMatchItem
import com.alnonia.module_member.rxhttp.repository.ObRepository
import com.alnonia.module_member.utils.DateUtil
import com.blankj.utilcode.util.TimeUtils
import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import com.drakeet.multitype.MultiTypeAdapter
import kotlinx.coroutines.launch
import rdc.live.common.ext.click
import rdc.live.common.ext.gone
import rdc.live.common.ext.visible
import rdc.live.common.ext.visibleGone
import rdc.live.coremodel.datamodel.http.entities.hotob.util.ObSportType
import rdc.live.lottery.utils.SPUtils
import java.util.Calendar

/**
 * OB sports news: the matches of a chosen day for all sports, football or basketball, narrowed by league
 * (LeagueListActivity) or by a searched keyword (kept in the search history); a date strip and a month calendar
 * choose the day.
 */
class ObSportNewsFragment : CommBindFragment<FragmentObSportNewsBinding>() {

    companion object {
        private const val KEY_HISTORY = "search_history"

        fun startFragment(context: Context) {
            FragmentParentActivity.startFragment(context, ObSportNewsFragment::class.java, null)
        }
    }

    /**
     * Starts at now; only its date part reaches requests.
     */
    var selDateTime: Long = System.currentTimeMillis()

    /** The day picked in the calendar, applied on confirm, in the locale's pattern. */
    var mCurrentDateTemp: String = ""
    /**
     * Runs parallel to llDate's children: index i of one is index i of the other, which the
     * strip's click relies on.
     */
    val dateList = arrayListOf<ObDateBean>()
    val historyAdapter = MultiTypeAdapter()
    private val matchAdapter = MultiTypeAdapter()
    private var mSportType = ObSportType._足球
    private var mLeagueName = ""
    private var mKeyword = ""
    /**
     * Raised by every requestData; an answer whose number is no longer current is dropped.
     */
    private var mRequestSeq = 0

    /** The league chosen in LeagueListActivity narrows the list. */
    val activityResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // With no data (the user backed out), the league filter stays as it was.
        val league = it.data?.getStringExtra(LeagueListActivity.KEY_LEAGUE) ?: return@registerForActivityResult
        mLeagueName = league
        requestData(true)
    }

    /**
     * For display only; the request date is always formatted yyyy-MM-dd.
     */
    private fun datePattern() = if (DateUtil.isZH_CN()) "yyyy-MM-dd" else "dd-MM-yyyy"

    override fun lazyInit() {
        viewBinding.run {
            ivBack.click { mActivity.finish() }
            tvTabAll.setOnClickListener(AddClickListener13(tvTabAll, this@ObSportNewsFragment))
            tvTabFootball.setOnClickListener(AddClickListener14(tvTabFootball, this@ObSportNewsFragment))
            tvTabBasketball.setOnClickListener(AddClickListener15(tvTabBasketball, this@ObSportNewsFragment))
            ivSearch.setOnClickListener(AddClickListener3(ivSearch, this@ObSportNewsFragment))
            tvCancelSearch.setOnClickListener(AddClickListener1(tvCancelSearch, this@ObSportNewsFragment))
            llSearchPanel.setOnClickListener(AddClickListener2(llSearchPanel))
            ivClearHistory.setOnClickListener(AddClickListener16(ivClearHistory, this@ObSportNewsFragment))
            tvDate.click { flSelectDate.visible() }
            tvCancelDate.setOnClickListener(AddClickListener4(tvCancelDate, this@ObSportNewsFragment))
            tvConfirmDate.setOnClickListener(AddClickListener5(tvConfirmDate, this@ObSportNewsFragment))
            ivBeforeMonth.setOnClickListener(AddClickListener10(ivBeforeMonth, this@ObSportNewsFragment))
            ivNextMonth.setOnClickListener(AddClickListener11(ivNextMonth, this@ObSportNewsFragment))
            tvLeague.setOnClickListener(AddClickListener12(tvLeague, this@ObSportNewsFragment))
            calendarView.setOnDayPickedListener { _, _, start, _, _ ->
                start?.let {
                    // clear() drops the time of day, so the picked day starts at local midnight.
                    val picked = Calendar.getInstance().apply { clear(); set(it.year, it.month, it.dayOfMonth) }
                    mCurrentDateTemp = TimeUtils.millis2String(picked.timeInMillis, datePattern())
                }
            }
            editSearch.setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) search(v.text.toString().trim())
                // Returning true only for the search action leaves other editor actions to default
                // handling.
                actionId == EditorInfo.IME_ACTION_SEARCH
            }
            // Only the failure text turns the empty view into a retry button; the loading and
            // R.string.暂无数据 texts ignore taps.
            tvEmpty.click { if (tvEmpty.text == xmlToString(R.string.加载失败点击屏幕重试)) requestData(true) }
            historyAdapter.register(TitleItemBean::class.java, TitleItem().apply { onItemClick = { search(it.title) } })
            recyclerHistory.adapter = historyAdapter
            matchAdapter.register(Ob9bFutureMatchBean::class.java, HotObFutureMatchItem())
            recyclerView.adapter = matchAdapter
        }
        val history = historyWords()
        historyAdapter.items = history.map { TitleItemBean(it) }
        isEmptyHistoryData(history.isNotEmpty())
        // The strip runs from the first day of the previous month to the last day of the next
        // month, measured from selDateTime.
        initDateData(selDateTime, TimeUtils.string2Millis(getBeforeFirstMonthDate()),
            TimeUtils.string2Millis(getBeforeLastDayOfNextMonth()))
        // Index 1 marks tvTabFootball as chosen, matching the default mSportType, and makes the
        // first load.
        changeSportTab(mSportType, 1)
    }

    /**
     * History is one comma-joined string; blank pieces are dropped.
     */
    private fun historyWords() = SPUtils.getString(mContext, KEY_HISTORY).split(",").filter { it.isNotBlank() }

    /** Searches [keyword]: it goes first in the stored history (ten at most) and narrows the list. */
    private fun search(keyword: String) {
        if (keyword.isBlank()) return
        // The keyword moves to the front, any older copy is removed, and ten at most are kept:
        // history a, b, c plus a search for b gives b, a, c.
        val history = (listOf(keyword) + historyWords().filter { it != keyword }).take(10)
        SPUtils.putString(mContext, KEY_HISTORY, history.joinToString(","))
        historyAdapter.items = history.map { TitleItemBean(it) }
        historyAdapter.notifyDataSetChanged()
        isEmptyHistoryData(true)
        viewBinding.flSearch.gone()
        // The keyword adds to any league filter already chosen; neither clears the other.
        mKeyword = keyword
        requestData(true)
    }

    /** Shows the search history block when there is history. */
    fun isEmptyHistoryData(hasData: Boolean) {
        viewBinding.llHistory.visibleGone(hasData)
    }

    fun changeSportTab(type: ObSportType, index: Int) {
        mSportType = type
        listOf(viewBinding.tvTabAll, viewBinding.tvTabFootball, viewBinding.tvTabBasketball)
            .forEachIndexed { i, tab -> tab.isSelected = i == index }
        requestData(true)
    }

    /** Loads the matches of the chosen day; [showLoading] shows the loading text first. */
    fun requestData(showLoading: Boolean) {
        val empty = viewBinding.tvEmpty
        if (showLoading) {
            empty.text = xmlToString(rdc.live.xpj8160.R.string.加载中)
            empty.visible()
        }
        // The header date follows selDateTime on every load.
        viewBinding.tvDate.text = TimeUtils.millis2String(selDateTime, datePattern())
        val date = TimeUtils.millis2String(selDateTime, "yyyy-MM-dd")
        // Example: a football tap then a basketball tap make seq 1 and 2. If answer 1 arrives
        // last, mRequestSeq is 2 and it is discarded.
        val seq = ++mRequestSeq
        lifecycleScope.launch {
            runCatching { ObRepository.getMatchList(date, mSportType.id, mLeagueName, mKeyword).await() }
                .also { if (seq != mRequestSeq) return@launch }
                .onSuccess {
                    matchAdapter.items = it
                    matchAdapter.notifyDataSetChanged()
                    empty.text = xmlToString(R.string.暂无数据)
                    // R.string.暂无数据 shows only for an empty list; any non-empty result hides the
                    // loading text.
                    empty.visibleGone(it.isEmpty())
                }.onFailure {
                    empty.text = xmlToString(R.string.加载失败点击屏幕重试)
                    // On failure the old list is kept and the retry text is shown.
                    empty.visible()
                }
        }
    }

    private fun monthEdge(months: Int, lastDay: Boolean): String {
        val c = Calendar.getInstance().apply {
            timeInMillis = selDateTime
            set(Calendar.DAY_OF_MONTH, 1)
            add(Calendar.MONTH, months)
            if (lastDay) set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
        }
        // The time part is fixed at midnight, so the strip's range starts at the start of a day.
        return TimeUtils.millis2String(c.timeInMillis, "yyyy-MM-dd 00:00:00")
    }

    /** The first day of the month before the chosen day's. */
    fun getBeforeFirstMonthDate(): String = monthEdge(-1, false)

    /** The last day of the month after the chosen day's. */
    fun getBeforeLastDayOfNextMonth(): String = monthEdge(1, true)

    /** Rebuilds the date strip with every day from [first] to [last], [current]'s day chosen. */
    fun initDateData(current: Long, first: Long, last: Long) {
        val pattern = datePattern()
        val currentDate = TimeUtils.millis2String(current, pattern)
        dateList.clear()
        val day = Calendar.getInstance().apply { timeInMillis = first }
        // Both ends count. Stepping by DAY_OF_MONTH from first keeps the same clock time each day
        // until it passes last.
        while (day.timeInMillis <= last) {
            val date = TimeUtils.millis2String(day.timeInMillis, pattern)
            // The chosen mark compares formatted strings, so any time within current's day
            // matches.
            dateList.add(ObDateBean(date, day.timeInMillis, date == currentDate))
            day.add(Calendar.DAY_OF_MONTH, 1)
        }
        viewBinding.llDate.removeAllViews()
        dateList.forEach { bean ->
            viewBinding.llDate.addView(TextView(mContext).apply {
                text = bean.getDate()
                isSelected = bean.isSel()
                setPadding(24, 12, 24, 12)
                click {
                    // Tapping the day already chosen does nothing.
                    if (!bean.isSel()) {
                        selDateTime = bean.millis
                        // Identity comparison marks exactly one day; the views are updated in
                        // place rather than rebuilt.
                        dateList.forEach { it.setSel(it === bean) }
                        for (i in 0 until viewBinding.llDate.childCount) {
                            viewBinding.llDate.getChildAt(i).isSelected = dateList[i].isSel()
                        }
                        requestData(true)
                    }
                }
            })
        }
    }
}
