/*
 * Shows one year's picture series in a sticky-header list grouped under uppercase prefix headers,
 * with a letter sidebar, a year spinner and a keyword filter. initView reads the lottery id and
 * year from the intent, wires the widgets, observes the view model's series LiveData and sends the
 * first request, and spinner changes or retry clicks request again. Each successful result goes
 * through showFilterContent, which rebuilds the adapter items from the current LiveData value and
 * the search text, so filtering never triggers a request. The adapter list mixes String headers
 * and ZdrYearSeriesBean rows, and the sidebar, scroll listener and header clicks find positions by
 * searching that list.
 */
package com.alnonia.module_member.zdr

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.TimeUtils
import com.cv.impl.constant.AppBaseLiveData
import com.cv.impl.ext.xmlToString
import com.cv.impl.sticky.StickyAnyAdapter
import com.cv.impl.sticky.StickyHeaderLinearLayoutManager
import com.alnonia.module_member.R
import com.alnonia.module_member.base.BaseBindActivity
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.net.zdr.ZdrYearSeriesBean
import com.alnonia.module_member.databinding.ActivityZdrTikuSidebarBinding
import com.alnonia.module_member.heartwater.LiuHeTuKuDetailsActivity
import com.alnonia.module_member.item.zdr.ZdrItemTuKuYearSeries
import com.alnonia.module_member.item.zdr.ZdrItemTuKuYearSeriesTitle
import com.alnonia.module_member.main3.viewmodel.HotZdrViewModel

import java.util.ArrayList
import java.util.Locale

import kotlin.math.max

import rdc.live.common.ext.click
import rdc.live.common.ext.mActivity
import rdc.live.common.ext.mContext
import rdc.live.common.ext.onDebounceTextChanges
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.toast
import rdc.live.common.live.MyObserver
import rdc.live.common.util.cp.CpEnumType

/** 图库侧边导航 */
class TuKuSidebarActivity : BaseBindActivity<ActivityZdrTikuSidebarBinding>() {

    /**
     * Year sent with requests; the default "2024" is replaced by the intent extra in initView and
     * later by the spinner selection.
     */
    var mCurrentYear: String = "2024"
    /**
     * Lottery id sent with every series request and passed on to the details screen.
     */
    var mCurrentLoId: String = CpEnumType._新澳门6H.id

    /**
     * Last first-visible position the scroll listener handled, so the sidebar is only updated when
     * that position changes.
     */
    private var mTempScrollPosition = 0

    private val mViewModel by lazy {
        HotZdrViewModel()
    }

    /**
     * Items are Strings (prefix headers) or ZdrYearSeriesBean rows; a position is a sticky header
     * only when it is in range and holds a String.
     */
    private var multiTypeAdapter: StickyAnyAdapter = object : StickyAnyAdapter(-1, -1) {
        override fun isStickyHeader(position: Int): Boolean {
            return items.size > position && items[position] is String
        }

    }

    companion object {
        private const val INTENT_KEY_LOTTERY_ID = "INTENT_KEY_LOTTERY_ID"
        private const val INTENT_KEY_YEAR = "INTENT_KEY_YEAR"
        /**
         * The year arrives as an Int but is stored as a String extra, which is how initView reads
         * it back.
         */
        fun startActivity(context: Context, loId: String, year: Int) {
            val intent = Intent(context, TuKuSidebarActivity::class.java)
            intent.putExtra(INTENT_KEY_LOTTERY_ID, loId)
            intent.putExtra(INTENT_KEY_YEAR, year.toString())
            context.startActivity(intent)
        }
    }

    /** 根据查询关键词，筛选数据 */
    @SuppressLint("NotifyDataSetChanged")
    fun showFilterContent() {

        // Filtering needs a successful refresh; while loading or after a failure the call returns
        // early, so typing leaves the screen as it is.
        if (mViewModel.tukuSeriesByYearLiveData.value !is DataState.SuccessRefresh) return

        var arrayList: List<ZdrYearSeriesBean> =
            (mViewModel.tukuSeriesByYearLiveData.value as DataState<MutableList<ZdrYearSeriesBean>>?)?.data
                ?: arrayListOf()

        // Trimmed, so a query of only spaces counts as empty and shows everything.
        val str = viewBinding.editContent.text.toString().trim()
        // 关键词不为空 进行筛选
        if (str.isNotBlank() == true) {
            arrayList = arrayList.filter {
                // Case-sensitive match on name; while a keyword is set, beans with a null name are
                // dropped.
                it.name?.contains(str, ignoreCase = false) ?: false
            }
        }

        // Empty covers both a server list with no entries and a keyword that matched nothing.
        if (arrayList.isEmpty()) {
            viewBinding.stateLayout.showEmpty()
        } else {

            // Headers keep the order in which prefixes first appear, not alphabetical order; e.g.
            // prefixes "b", "A", "B" give headers "B", "A". Beans with a null prefix match no
            // header and are not shown.
            val prefixList: List<String> =
                arrayList.mapNotNull { it.namePrefix?.uppercase(Locale.ROOT) }.distinct()

            val items = ArrayList<Any>()
            prefixList.forEach { prefix ->
                items.add(prefix)
                // Each header is followed by every bean whose uppercased prefix equals it, e.g.
                // the items become ["B", b1, B2, "A", a1].
                val filter = arrayList.filter { it.namePrefix?.uppercase(Locale.ROOT) == prefix }
                items.addAll(filter)
            }


            // Highlights the first header, falling back to "A" when no bean has a prefix.
            viewBinding.sideBar.setCurrentLetter(prefixList.firstOrNull() ?: "A")
            viewBinding.stateLayout.showContent()



            multiTypeAdapter.items = items
            multiTypeAdapter.notifyDataSetChanged()
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initView() {

        mCurrentYear = intent?.getStringExtra(INTENT_KEY_YEAR) ?: "2024"
        mCurrentLoId = intent?.getStringExtra(INTENT_KEY_LOTTERY_ID) ?: CpEnumType._新澳门6H.id

        // 返回操作
        viewBinding.ivBack.pressEffectAlpha(0.9f)
        viewBinding.ivBack.click {
            finish()
        }

        // Scrolls so the header String equal to the chosen letter is at the top; a letter with no
        // header does nothing.
        viewBinding.sideBar.setOnLetterSelected { it ->
            var indexOfFirst = multiTypeAdapter.items.indexOfFirst { items ->
                items is String && items == it
            }
            if (indexOfFirst >= 0) {
                (viewBinding.recycler.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                    indexOfFirst, 0
                )
            }
        }


        viewBinding.sideBar.setCurrentLetter("A")


        // The year choices depend on the server time, formatted so its first four characters are
        // the year.
        val serviceTime = TimeUtils.millis2String(
            AppBaseLiveData.getServiceTime(), "yyyy-MM-dd HH:mm:ss"
        )
        // E.g. a server time of "2025-03-01 10:00:00" gives 2025 down to 2022; any other year
        // gives 2024 down to 2021.
        val years = if (serviceTime.startsWith("2025")) {
            listOf(2025, 2024, 2023, 2022)
        } else {
            listOf(2024, 2023, 2022, 2021)
        }
        val toList = years.map { "${it}年" }

        val spinnerAdapter =
            ArrayAdapter(this, R.layout.spinner_item, toList)
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
        viewBinding.spinner.adapter = spinnerAdapter
        // If the current year is not among the choices, indexOf returns -1 and max clamps the
        // selection to the first entry.
        viewBinding.spinner.setSelection(
            max(
                0, toList.indexOf("${mCurrentYear}年")
            )
        )
        viewBinding.spinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>, view: View?, position: Int, id: Long
                ) {
                    // Strips the "年" suffix to get back the plain year, e.g. "2023年" becomes
                    // "2023".
                    mCurrentYear = toList[position].replace("年", "").trim()
                    mViewModel.requestTukuSeriesByYear(
                        mCurrentLoId, mCurrentYear
                    )  // 重新发起请求
                }

                override fun onNothingSelected(parent: AdapterView<*>) {}
            }


        val titleItem = ZdrItemTuKuYearSeriesTitle()
        // Clicking a header scrolls so that header String is at the top of the list.
        titleItem.setOnItemClick {
            (viewBinding.recycler.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                multiTypeAdapter.items.indexOf(it), 0
            )
        }
        multiTypeAdapter.register(String::class.java, titleItem)

        val seriesItem = ZdrItemTuKuYearSeries()
        // Opens the details screen with this bean's issue, name and picture tag, using empty
        // strings for nulls.
        seriesItem.setOnItemClick {
            LiuHeTuKuDetailsActivity.startActivity(
                mContext, it.issue ?: "",
                mCurrentLoId,
                it.name ?: "",
                it.pictureTag ?: ""
            )
        }
        multiTypeAdapter.register(ZdrYearSeriesBean::class.java, seriesItem)



        // The scroll listener, the sidebar and header clicks all cast this sticky layout manager
        // to LinearLayoutManager.
        viewBinding.recycler.layoutManager =
            StickyHeaderLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        viewBinding.recycler.adapter = multiTypeAdapter

        viewBinding.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Keeps the sidebar letter in step with the top visible item: a header gives its own
            // letter, and a bean gives its uppercased prefix.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                (viewBinding.recycler.layoutManager as? LinearLayoutManager)?.apply {
                    val index = findFirstVisibleItemPosition()
                    if (mTempScrollPosition != index) {
                        mTempScrollPosition = index
                        val any = multiTypeAdapter.items[index]
                        if (any is String) {
                            viewBinding.sideBar.setCurrentLetter(any)
                        } else if (any is ZdrYearSeriesBean) {
                            viewBinding.sideBar.setCurrentLetter(any.namePrefix?.uppercase(Locale.ROOT) ?: "")
                        }
                    }
                }
            }

            // Runs the same check once scrolling stops, so the final resting position is also
            // reflected.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    (viewBinding.recycler.layoutManager as? LinearLayoutManager)?.apply {
                        val index = findFirstVisibleItemPosition()
                        if (mTempScrollPosition != index) {
                            mTempScrollPosition = index
                            val any = multiTypeAdapter.items[index]
                            if (any is String) {
                                viewBinding.sideBar.setCurrentLetter(any)
                            } else if (any is ZdrYearSeriesBean) {
                                viewBinding.sideBar.setCurrentLetter(any.namePrefix?.uppercase(Locale.ROOT) ?: "")
                            }
                        }
                    }
                }

            }

        })


        // 关键词查询
        viewBinding.ivSearch.click {
            showFilterContent()
        }
        viewBinding.tvSearch.click {
            showFilterContent()
        }
        // Text changes refilter after an 800 ms debounce, while both search buttons refilter at
        // once.
        viewBinding.editContent.onDebounceTextChanges(lifecycle, 800) {
            showFilterContent()
        }


        // 加载中
        viewBinding.stateLayout.showLoading()
        // The error view shows a message chosen by connectivity and turns its text into a retry
        // that requests the same lottery and year again.
        viewBinding.stateLayout.onError { val view = this
            val tvLoading = view.findViewById<TextView>(R.id.tvLoading)
            if (NetworkUtils.isConnected()) {
                tvLoading.text = xmlToString(com.cv.impl.R.string.加载失败点击屏幕重试)
            } else {
                // 检测网络情况
                tvLoading.text = (xmlToString(com.cv.impl.R.string.网络异常点击屏幕重试))
            }
            // 监听重试按钮
            tvLoading.click {
                mViewModel.requestTukuSeriesByYear(mCurrentLoId, mCurrentYear)  // 重新发起请求
            }
        }


        // Start shows loading, success goes through the filter so the current keyword still
        // applies, and failure shows the error view and a toast; other states are ignored.
        mViewModel.tukuSeriesByYearLiveData.observe(this,
            MyObserver { dataState: DataState<out MutableList<ZdrYearSeriesBean>> ->
                when (dataState) {
                    is DataState.Start -> viewBinding.stateLayout.showLoading()

                    is DataState.SuccessRefresh -> showFilterContent()

                    is DataState.FailRefresh -> {
                        viewBinding.stateLayout.showError()
                        toast(dataState.exc)
                    }

                    else -> {}
                }
            })
        // First request; its result arrives through the observer above.
        mViewModel.requestTukuSeriesByYear(mCurrentLoId, mCurrentYear)
    }

}
