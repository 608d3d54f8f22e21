/*
 * Base fragment for a paged list: it wires a RecyclerView, a refresh layout, an optional toolbar
 * and a state layout, and it loads pages through a ViewModel. loadData resets to page 1, and
 * onLoadMore moves to the next page. Both write into the shared mParams map and call one of three
 * ViewModel request methods chosen by requestSort. initData observes getDataList and reads the
 * same page field to decide whether to replace or append rows. A result shorter than pagerSize
 * ends load-more, and a null result switches the state layout to its error view.
 */
package com.alnonia.module_member.comm

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.collection.ArrayMap
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.NetworkUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.R
import com.alnonia.module_member.databinding.CommonLayoutDataListBinding
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import rdc.live.common.ext.click
import rdc.live.common.ext.dp2px
import rdc.live.common.ext.getClassImpl
import rdc.live.common.ext.visible
import rdc.live.common.util.StringUtils
import rdc.live.common.widget.DrawableTextView
import rdc.live.coremodel.viewmodel.ListDataViewModel

/**
 * Subclasses must supply requestParams and impleAdapter, and VM must be a ListDataViewModel over
 * the same item type T.
 */
abstract class DataListFragment<T, VM : ListDataViewModel<T>> : CommBindFragment<CommonLayoutDataListBinding>(),
    OnRefreshLoadMoreListener, OnItemClickListener, OnItemChildClickListener {
    /**
     * 当前页码
     */
    private var page = 1

    /**
     * 分页大小
     */
    private var pagerSize = 10

    /**
     * 请求参数
     */
    open val mParams: ArrayMap<String, Any> by lazy(LazyThreadSafetyMode.NONE) { requestParams }

    /**
     * 请求方式 0 --first  1 second  2 third
     */
    open fun requestSort(): Int = 0

    /**
     * 设置请求参数 由子类实现
     * **/
    abstract val requestParams: ArrayMap<String, Any>

    /**
     * 数据加载完成后调用的方法
     * */
    open fun requestCompleted() {}

    /**
     * item 空布局的提示文字
     * * **/
    open fun emptyDataTips(): String = com.cv.impl.R.string.暂无数据.xmlToString()

    /**
     * item 空布局
     * */
    private val itemEmptyLayout: View by lazy(LazyThreadSafetyMode.NONE) {
        // The tip text is read from emptyDataTips only once, when this lazy view is first used, so
        // later overrides of that text have no effect on an existing view.
        val emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.item_empty_error_cp, null)
        emptyView.findViewById<TextView>(R.id.itemEmptyErrorTv).text = emptyDataTips()
        // Tapping the empty view reloads from page 1 and shows the state layout's loading view.
        emptyView.click {
            loadData()
        }
        emptyView
    }

    /**
     * onResume 时重置加载状态 默认启用
     * * **/
    open val isResumeRefresh: Boolean
        get() = true

    /**
     * 默认加载数据
     * **/
    open val isAutoLoad: Boolean
        get() = true

    /**
     * 刷新、加载更多的监听
     * **/
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is raised before the request is sent because the observer reads page to choose
        // append over replace. For example, after the first load page is 1, so the first load-more
        // sends currentPage 2.
        page++
        mParams["currentPage"] = page
        // Values 1 and 2 choose the second and third request, and any other value falls back to
        // requestDataList.
        when (requestSort()) {
            1 -> viewModel.requestDataListSecond(mParams)
            2 -> viewModel.requestDataListThird(mParams)
            else -> viewModel.requestDataList(mParams)
        }
    }

    /**
     * Pull-to-refresh is a full reload from page 1, with the loading view shown because
     * showloading defaults to true.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadData()
    }

    /**
     * 是否显示空布局
     * */
    open val isShowEmptyView: Boolean
        get() = true

    /**
     * 是否显示标题栏
     * * **/
    open val toolbarState: Boolean
        get() = false

    /**
     * 是否给最外层父容器加padding
     * * **/
    open fun isSystemWindows(): Boolean {
        return true
    }

    open fun setRightText(): CharSequence = ""

    open fun settingTitleText(): CharSequence = ""

    open fun onRightViewClick() {}

    private var isShowToolbar: Boolean = false

    override fun initBinding() {
        _binding = CommonLayoutDataListBinding.inflate(layoutInflater)
    }

    /**
     * 数据共享
     **/
    open val isDataShare: Boolean
        get() = false

    /**
     * ViewModel，数据共享时取 Activity 作用域
     * */
    val viewModel: VM by lazy(LazyThreadSafetyMode.NONE) {
        // With sharing on, the ViewModel is scoped to the activity, so fragments in that activity
        // get the same instance and list. The choice is fixed the first time viewModel is read.
        if (isDataShare) {
            ViewModelProvider(requireActivity())[getClassImpl(1) as Class<VM>]
        } else {
            ViewModelProvider(this)[getClassImpl(1) as Class<VM>]
        }
    }

    /**
     * showDialog picks a loading dialog over the state layout's loading view. Both are dismissed
     * by the observer in initData.
     */
    open fun loadData(showloading: Boolean = true, showDialog: Boolean = false) {
        if (showloading) {
            if (showDialog) showLoadingDialog()
            else {
                viewBinding.stateLayout.showLoading()
            }
        }
        // Resetting page makes the observer replace the adapter's list instead of appending to it.
        page = 1
        mParams["currentPage"] = page
        // pageSize is written only here. Because mParams caches the first map returned by
        // requestParams, this key stays in place for later onLoadMore calls.
        mParams["pageSize"] = pagerSize
        // Only 0, 1 and 2 send a request from this method.
        when (requestSort()) {
            0 -> {
                viewModel.requestDataList(mParams)
            }
            1 -> {
                viewModel.requestDataListSecond(mParams)
            }
            2 -> {
                viewModel.requestDataListThird(mParams)
            }
        }
    }

    /**
     * adapter
     * **/
    open val mAdapter: BaseQuickAdapter<T, *> by lazy(LazyThreadSafetyMode.NONE) {
        // Registering the fragment on the adapter routes taps to onItemClick and onItemChildClick.
        // Both do nothing here unless a subclass overrides them.
        impleAdapter.apply {
            setOnItemClickListener(this@DataListFragment)
            setOnItemChildClickListener(this@DataListFragment)
        }
    }

    abstract val impleAdapter: BaseQuickAdapter<T, *>

    /**
     * 修改RecyclerView 布局管理器 默认线性
     * */
    open val implManager: RecyclerView.LayoutManager
        get() = LinearLayoutManager(requireContext())

    /**
     * ItemDecoration
     * ***/
    open val implItemDecoration: RecyclerView.ItemDecoration
        get() = requireContext().dividerBuilder().colorRes(itemLineColor).size(itemLineSize).build()

    /**
     * ItemDecoration颜色
     * */
    open val itemLineColor: Int
        get() = lib1.datepicker.R.color.transparent

    /**
     * ItemDecoration高度
     * */
    open val itemLineSize: Int
        get() = 6.dp2px()

    /**
     * RecyclerView 的 Padding (dp)
     * */
    open val padding: Array<Int>
        get() = arrayOf(0, 0, 0, 0)

    /**
     * RecyclerView 背景颜色
     * */
    @get:ColorInt
    open val recyclerViewBgColor: Int
        get() = 0

    /**
     * 是否设置RecyclerView HasFixedSize
     * */
    open fun itemHasFixedSize(): Boolean = true
    override fun initCenterView() {
        super.initCenterView()
        isShowToolbar = toolbarState
        viewBinding.recyclerView.setHasFixedSize(itemHasFixedSize())
        viewBinding.controllerView.fitsSystemWindows = isSystemWindows()
        viewBinding.recyclerView.run {
            adapter = mAdapter
            layoutManager = implManager
            // A zero change duration turns off the cross-fade animation when an item is updated in
            // place.
            itemAnimator?.changeDuration = 0
            // The padding array follows setPadding's order: left, top, right, bottom. Each value
            // is converted from dp to pixels.
            val paddingDp = padding
            setPadding(
                paddingDp[0].dp2px(),
                paddingDp[1].dp2px(),
                paddingDp[2].dp2px(),
                paddingDp[3].dp2px()
            )
            addItemDecoration(implItemDecoration)
        }
        viewBinding.recyclerView.setBackgroundColor(recyclerViewBgColor)
        viewBinding.refreshLayout.setOnRefreshLoadMoreListener(this)
        if (isShowToolbar) {
            // The toolbar is taken to be the first child of controllerView.
            val toolbar = viewBinding.controllerView.getChildAt(0)
            toolbar.visible()
            viewBinding.toolbarView.titleName.text = settingTitleText()
            viewBinding.toolbarView.toolbarRight.text = setRightText()
            viewBinding.toolbarView.ivBack.setOnClickListener {
                requireActivity().finish()
            }
            viewBinding.toolbarView.toolbarRight.click {
                onRightViewClick()
            }
        }
        // This block fills the error view. Its retry text depends on whether the network is
        // connected, and tapping it reloads from page 1.
        viewBinding.stateLayout.onError {
            val tips = findViewById<DrawableTextView>(R.id.itemEmptyErrorTv)
            tips.text = if (NetworkUtils.isConnected()) StringUtils.getString2(com.cv.impl.R.string.加载失败点击屏幕重试) else StringUtils.getString2(com.cv.impl.R.string.网络异常点击屏幕重试)
            tips.click {
                loadData()
            }
        }
        // The observer is registered last, after the list and refresh views are configured.
        initData()
    }

    /**
     * 修改itemEmptyView提示文字距离顶部的距离
     * *
     */
    fun transYEmptyView(top: Int) {
        (itemEmptyLayout.findViewById<TextView>(R.id.itemEmptyErrorTv)?.layoutParams as? FrameLayout.LayoutParams)?.apply {
            // The value is used directly as a pixel margin. It is applied only when the tip's
            // layout params are FrameLayout.LayoutParams, and otherwise nothing changes.
            topMargin = top
            gravity = Gravity.CENTER_HORIZONTAL
        }
    }

    /**
     * 数据监听
     * **/
    open fun initData() {
        // initData runs once per binding, which outlives the view, so the observer follows the fragment.
        viewModel.getDataList().observe(this) {
            hideLoadingDialog()
            // The refresh animation is stopped on every emission, including null results.
            viewBinding.refreshLayout.finishRefresh()
            viewBinding.stateLayout.showContent()
            if (it != null) {
                // Page 1 replaces the whole list. On later pages an empty result adds nothing.
                if (page == 1) {
                    mAdapter.setList(it)
                } else {
                    if (it.isNotEmpty()) {
                        mAdapter.addData(it)
                    }
                }
                // With pagerSize 10, a page of 7 rows ends load-more. A page of exactly 10 keeps
                // load-more on, and the next page then decides.
                if (it.size < pagerSize) {
                    viewBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    viewBinding.refreshLayout.finishLoadMore()
                }
                if (isShowEmptyView) {
                    // The empty view depends on the adapter's whole data set, not on the last page
                    // alone.
                    if (mAdapter.data.isEmpty()) {
                        mAdapter.setEmptyView(itemEmptyLayout)
                    } else {
                        mAdapter.removeEmptyView()
                    }
                }
            } else {
                // A null list shows the error view, and page is left as it was.
                viewBinding.stateLayout.showError()
            }
            // This callback runs after both success and error emissions.
            requestCompleted()
        }
    }

    /**
     * 懒加载时按需自动请求数据
     * */
    override fun lazyCenterInit() {
        // Lazy first display triggers the initial load only when isAutoLoad is true.
        if (isAutoLoad) {
            loadData()
        }
    }

    override fun lazyInit() {}

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

    }

    override fun onResume() {
        if (isResumeRefresh) {
            // isLoaded is cleared before super.onResume runs, so the base class sees the reset
            // during that call.
            isLoaded = false
        }
        super.onResume()
    }
}
