/*
 * Shows a paged, searchable list of reward records in one of two directions (type 1 received, type
 * 2 given), topped by totals from an IncomeBean passed in as JSON arguments. lazyInit decodes the
 * arguments, sets up the views, wires handlers, adapter and observer, then asks for the first
 * page. Every list request goes through requestMyReward with the type as a string, a cursor (empty
 * for the first page, the last item's id for the next) and the search text. Every answer comes
 * back as a DataState on myRewardLiveData, which addObserve maps onto the refresh layout and
 * adapter. The fields type, isLoadMore and isKeyOpen are shared between the handlers, the observer
 * and the touch hook.
 */
package com.alnonia.module_member.heartwater.page

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.MyToastUtils
import com.blankj.utilcode.util.NetworkUtils
import com.cv.impl.R
import com.cv.impl.config.AppConfig
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.databinding.FragmentMyRewardBinding
import com.alnonia.module_member.heartwater.adapter.MyRewardAdapter
import com.alnonia.module_member.heartwater.viewmodel.GenDanViewModel
import kotlin.jvm.JvmStatic
import rdc.live.common.ext.click
import rdc.live.common.ext.dp2px
import rdc.live.common.ext.extKeyBoard
import rdc.live.common.ext.hasMoreData
import rdc.live.common.ext.noMoreData
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.toast
import rdc.live.common.ext.visible
import rdc.live.common.live.MyObserver
import rdc.live.lottery.entity.IncomeBean
import rdc.live.lottery.entity.MyDashangBean
import viewext.hide

class MyRewardFragment : CommBindFragment<FragmentMyRewardBinding>() {

    /**
     * Filled in lazyInit from the arguments; if that argument is absent it stays null and
     * upDataAmount leaves the header untouched.
     */
    private var incomeBean: IncomeBean? = null
    /**
     * Set by the keyboard-height callback in lazyInit (true when height > 0);
     * dispatchChildTouchEvent only intercepts touches while it is true.
     */
    private var isKeyOpen = false

    // 1: rewards received, 2: rewards given
    var type = 1
    /**
     * One adapter for the fragment's life, so both tabs share it and a refresh replaces its whole
     * content.
     */
    private val mAdapter: MyRewardAdapter by lazy {
        MyRewardAdapter()
    }

    /**
     * Constructed directly rather than fetched from a ViewModelProvider, so it lives exactly as
     * long as this fragment object.
     */
    private val mViewModel: GenDanViewModel by lazy {
        GenDanViewModel()
    }

    /**
     * Set just before a load-more request and cleared on SuccessMore; it stops the Start state
     * from showing the centred loading text during paging.
     */
    private var isLoadMore = false;

    private fun addObserve() {
        mViewModel.myRewardLiveData.observe(this, MyObserver(changed = { dataState ->
            when (dataState) {
                is DataState.Start -> {
                    // Only a first load, tab switch or retry shows the loading text;
                    // pull-to-refresh and paging have their own indicators.
                    if (!viewBinding.smartRefreshLayout.isRefreshing && !isLoadMore) {
                        viewBinding.tvLoading.text = xmlToString(rdc.live.xpj8160.R.string.加载中)
                        viewBinding.tvLoading.visible()
                    }
                }
                is DataState.SuccessRefresh<List<MyDashangBean>> -> {
                    // Refresh starts disabled in addOnClick, so pull-to-refresh becomes available
                    // only after one page has succeeded.
                    viewBinding.smartRefreshLayout.setEnableRefresh(true)
                    viewBinding.smartRefreshLayout.finishRefresh()
                    viewBinding.tvLoading.hide()
                    // A null page is treated as empty, which hides the constraint block and shows
                    // the adapter's empty view.
                    val list = dataState.data ?: mutableListOf()
                    viewBinding.constraint.setVisibility(if (list.isEmpty()) View.GONE else View.VISIBLE)
                    mAdapter.setNewInstance(list)
                    if (dataState.hasMore) {
                        viewBinding.smartRefreshLayout.hasMoreData()
                    } else {
                        viewBinding.smartRefreshLayout.noMoreData()
                    }
                    // Paging is enabled only when the adapter holds items, because the load-more
                    // listener needs the last item's id as its cursor.
                    if (mAdapter.data.isEmpty()) {
                        viewBinding.smartRefreshLayout.setEnableLoadMore(false)
                    } else {
                        viewBinding.smartRefreshLayout.setEnableLoadMore(true)
                    }
                }
                is DataState.FailRefresh -> {
                    viewBinding.smartRefreshLayout.finishRefresh()
                    viewBinding.constraint.hide()
                    // The text becomes a retry prompt; tapping tvLoading calls requestData again.
                    if (NetworkUtils.isConnected()) {
                        viewBinding.tvLoading.text = xmlToString(R.string.加载失败点击屏幕重试)
                    } else {
                        viewBinding.tvLoading.text = xmlToString(R.string.网络异常点击屏幕重试)
                    }
                    dataState.exc.toast()
                }
                is DataState.SuccessMore<List<MyDashangBean>> -> {
                    isLoadMore = false
                    viewBinding.smartRefreshLayout.finishLoadMore()
                    // Appends to the current list, so the next cursor becomes the last of these
                    // new rows.
                    dataState.newData?.let { mAdapter.addData(it) }
                    if (dataState.hasMore) {
                        viewBinding.smartRefreshLayout.hasMoreData()
                    } else {
                        viewBinding.smartRefreshLayout.noMoreData()
                    }
                }
                is DataState.FailMore -> {
                    viewBinding.smartRefreshLayout.finishLoadMore()
                    dataState.exc.toast()
                }
            }
        }))
    }

    private fun registerAdapter() {
        viewBinding.recyclerview.adapter = mAdapter
        // Shown by the adapter whenever its data is empty.
        mAdapter.setEmptyView(com.alnonia.module_member.R.layout.layout_gendan_empty_view)
    }

    /**
     * Both tab handlers clear the search box, then reload the first unfiltered page and swap the
     * header totals. For example, tapping llMacau sets type to 2, sends ("2", "", "") and shows
     * rewardAmount.
     */
    private fun addOnClick() {
        viewBinding.heartWaterRegion.tvHongKong.text = xmlToString(R.string.打赏我的)
        viewBinding.heartWaterRegion.tvMacau.text = xmlToString(R.string.我打赏的)
        viewBinding.heartWaterRegion.llHongKong.click {
            viewBinding.heartWaterRegion.llArea.setBackgroundResource(lib0.color.R.drawable.icon_heart_water_area_btn_left_select_bg)
            viewBinding.heartWaterRegion.tvHongKong.setSelected(true)
            viewBinding.heartWaterRegion.tvMacau.setSelected(false)
            type = 1
            viewBinding.editContent.clearFocus()
            viewBinding.editContent.setText("")
            requestData()
            upDataAmount()
        }
        viewBinding.heartWaterRegion.llMacau.click {
            viewBinding.heartWaterRegion.llArea.setBackgroundResource(lib0.color.R.drawable.icon_heart_water_area_btn_right_select_bg)
            viewBinding.heartWaterRegion.tvHongKong.setSelected(false)
            viewBinding.heartWaterRegion.tvMacau.setSelected(true)
            type = 2
            viewBinding.editContent.clearFocus()
            viewBinding.editContent.setText("")
            requestData()
            upDataAmount()
        }
        viewBinding.heartWaterRegion.tvHongKong.setSelected(true)
        viewBinding.heartWaterRegion.tvMacau.setSelected(false)

        // Both gestures stay off until SuccessRefresh turns them on.
        viewBinding.smartRefreshLayout.setEnableRefresh(false)
        viewBinding.smartRefreshLayout.setEnableLoadMore(false)
        viewBinding.tvLoading.click {
            requestData()
        }
        viewBinding.smartRefreshLayout.setOnRefreshListener {
            viewBinding.editContent.clearFocus()
            // Keeps the current search text but resets the cursor to empty, so the list restarts
            // from the first page.
            mViewModel.requestMyReward(type.toString(), "", viewBinding.editContent.text?.toString() ?: "")
        }
        viewBinding.smartRefreshLayout.setOnLoadMoreListener {
            // With an empty list nothing is requested and isLoadMore stays false.
            val lastItem = mAdapter.data?.lastOrNull()
            lastItem?.let {
                isLoadMore = true
                // For example, if the last loaded record has id 57, the request is (type, "57",
                // search text).
                mViewModel.requestMyReward(type.toString(), lastItem.id.toString(), viewBinding.editContent.text?.toString() ?: "")
            }
        }
        // The button requires non-blank trimmed input; autoRefresh then fires the refresh
        // listener, which sends the text as typed, untrimmed.
        viewBinding.search.click {
            val searchKey = viewBinding.editContent.text?.toString()?.trim() ?: ""
            if (searchKey.isEmpty()) {
                MyToastUtils.showShort(rdc.live.xpj8160.R.string.请输入内容)
            } else {
                viewBinding.editContent.clearFocus()
                viewBinding.smartRefreshLayout.autoRefresh()
            }
        }

        // The keyboard's search action behaves like the button. Returning false for other actions
        // or blank text lets the default editor handling run.
        viewBinding.editContent.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (viewBinding.editContent.text.toString().trim().isNotBlank()) {
                    viewBinding.editContent.clearFocus()
                    viewBinding.smartRefreshLayout.autoRefresh()
                    return@setOnEditorActionListener true
                }
            }
            return@setOnEditorActionListener false
        }
    }

    /**
     * Acts only on ACTION_DOWN while the keyboard is open. A touch that isTouchViewOut does not
     * report as outside the search button hides the keyboard and fires the search click. A touch
     * reported outside the edit field only hides the keyboard. Both consume the event, and other
     * touches pass through.
     */
    override fun dispatchChildTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null || !isKeyOpen) {
            return super.dispatchChildTouchEvent(ev)
        }
        if ((ev.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            if (!isTouchViewOut(viewBinding.search, ev)) {
                KeyboardUtils.hideSoftInput(mActivity)
                viewBinding.search.performClick()
                return true
            }
            if (isTouchViewOut(viewBinding.editContent, ev)) {
                KeyboardUtils.hideSoftInput(mActivity)
                return true
            }
        }
        return super.dispatchChildTouchEvent(ev)
    }

    @SuppressLint("SetTextI18n")
    fun upDataAmount() {
        incomeBean?.let { bean ->
            if (type == 1) {
                viewBinding.tvEarningsTitle.text = xmlToString(R.string.打赏总收益)
                viewBinding.tvMoney.text = bean.beRewardAmount ?: ""
                viewBinding.tvNumber.text = bean.beRewardNumber.toString()
            } else {
                viewBinding.tvEarningsTitle.text = xmlToString(R.string.打赏总支出)
                viewBinding.tvMoney.text = bean.rewardAmount ?: ""
                viewBinding.tvNumber.text = bean.rewardNumber.toString()
            }
        }
    }

    /**
     * Always loads the first page with no search text, whatever the edit box holds.
     */
    fun requestData() {
        mViewModel.requestMyReward(type.toString(), "", "")
    }

    companion object {
        private const val INTENT_KEY_DATA = "INTENT_KEY_DATA" // 标识符

        @JvmStatic
        fun newInstance(incomeBean: IncomeBean): MyRewardFragment {
            val fragment = MyRewardFragment()
            val args = Bundle()
            args.putString(INTENT_KEY_DATA, GsonUtils.toJson(incomeBean))
            fragment.arguments = args
            return fragment
        }
    }

    override fun lazyInit() {
        // Keeps isKeyOpen in step with the keyboard height for the touch hook.
        mActivity.extKeyBoard { _, _, height -> isKeyOpen = height > 0 }
        arguments?.getString(INTENT_KEY_DATA)?.let {
            incomeBean = GsonUtils.fromJson(it, IncomeBean::class.java)
        }
        // The second tab's label depends on the build channel.
        viewBinding.heartWaterRegion.tvMacau.text = if (AppConfig.isAmxjpChannel() || AppConfig.isAmxjp8160Channel() || AppConfig.isAmylcChannel()) {
            xmlToString(R.string.快乐6)
        } else {
            xmlToString(R.string.新澳门)
        }
        if (AppConfig.isCSZHChannel() || AppConfig.is9BYLChannel()) {
            viewBinding.heartWaterRegion.llArea.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            (viewBinding.heartWaterRegion.llArea.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = -dp2px(8)
        } else {
            // Other channels get a fixed 43dp height and no top offset.
            viewBinding.heartWaterRegion.llArea.layoutParams.height = dp2px(43)
            (viewBinding.heartWaterRegion.llArea.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = dp2px(0)
        }
        viewBinding.search.pressEffectAlpha(0.6f)
        // Every search path calls clearFocus, so this listener is what hides the keyboard after a
        // search.
        viewBinding.editContent.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                KeyboardUtils.hideSoftInput(v)
            }
        }
        // Appended on every lazyInit call, so it relies on that running once per view.
        viewBinding.tvUnit.append(" / ")
        // Runs after incomeBean is decoded, and addOnClick runs before requestData so the gestures
        // are disabled before any result arrives.
        upDataAmount()
        addOnClick()
        registerAdapter()
        addObserve()
        requestData()
    }
}
