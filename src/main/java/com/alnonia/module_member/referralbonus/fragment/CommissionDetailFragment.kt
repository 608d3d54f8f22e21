/*
 * Shows a list of rebate items filtered by a member-level tab and an optional date range, with
 * loading, empty and failure states. lazyInit wires the back, date and tab clicks, registers the
 * item binder, attaches the LiveData observer and then requests the first page for all levels. Tab
 * switches and date picks both reset the screen to loading and go through
 * reqRebateListBaseOnLevel, which turns the stored date strings into millisecond bounds. The
 * observer switches between the list, the empty view and a failure message on tvLoading, and the
 * loading view's own click handler reads that message to decide whether to retry.
 */
package com.alnonia.module_member.referralbonus.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.TimeUtils
import com.cv.impl.R
import com.cv.impl.config.AppConfig
import com.cv.impl.ext.xmlToString
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.response.BaseItemsResponse
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentCommissionDetailBinding
import com.alnonia.module_member.dialog.DialogDateSelDialogNew
import com.alnonia.module_member.item.RebateItem
import com.alnonia.module_member.referralbonus.viewmodel.ReferralBonusViewModel

import rdc.live.common.ext.click
import rdc.live.common.ext.gone
import rdc.live.common.ext.visible
import rdc.live.common.live.MyObserver
import rdc.live.coremodel.datamodel.http.entities.member.RebateItemBean

class CommissionDetailFragment : CommBindFragment<FragmentCommissionDetailBinding>() {

    /**
     * Binds RebateItemBean rows through the RebateItem binder registered in lazyInit. Its items
     * are replaced wholesale on each successful response.
     */
    private val mListAdapter = MultiTypeAdapter()

    private var list: MutableList<RebateItemBean> = mutableListOf<RebateItemBean>()
    /**
     * Start and end dates are parsed with the "yyyy-MM-dd" pattern, so the dialog callback must
     * supply them in that form. They stay empty until a range is picked.
     */
    private var mStartDate = ""
    private var mEndDate = ""
    private var mShowDate = ""

    /**
     * Any view whose id is neither the all tab nor the VIP1 tab falls into the else branch and is
     * treated as VIP2. Callers only invoke this for an unselected tab, so tapping the active tab
     * does not trigger another request.
     */
    fun changeTab(it: View) {
        when (it.id) {
            viewBinding.tvAllMember.id -> {
                viewBinding.tvAllMember.setTextColor(AppConfig.APP_MAIN_COLOR)
                viewBinding.tvVip1Member.setTextColor(Color.parseColor("#333333"))
                viewBinding.tvVip2Member.setTextColor(Color.parseColor("#333333"))
                viewBinding.tvAllMember.setBackgroundResource(lib0.color.R.drawable.shape_half_stroke1_red)
                viewBinding.tvVip1Member.setBackgroundResource(R.drawable.shape_half_gray_light2)
                viewBinding.tvVip2Member.setBackgroundResource(R.drawable.shape_half_gray_light2)
                viewBinding.tvAllMember.isSelected = true
                viewBinding.tvVip1Member.isSelected = false
                viewBinding.tvVip2Member.isSelected = false
                // Resets to the loading state before the request so that an earlier list or empty
                // view is not left showing while the new level loads.
                loadingView()
                reqRebateListBaseOnLevel("")
            }
            viewBinding.tvVip1Member.id -> {
                viewBinding.tvAllMember.setTextColor(Color.parseColor("#333333"))
                viewBinding.tvVip1Member.setTextColor(AppConfig.APP_MAIN_COLOR)
                viewBinding.tvVip2Member.setTextColor(Color.parseColor("#333333"))
                viewBinding.tvAllMember.setBackgroundResource(R.drawable.shape_half_gray_light2)
                viewBinding.tvVip1Member.setBackgroundResource(lib0.color.R.drawable.shape_half_stroke1_red)
                viewBinding.tvVip2Member.setBackgroundResource(R.drawable.shape_half_gray_light2)
                viewBinding.tvAllMember.isSelected = false
                viewBinding.tvVip1Member.isSelected = true
                viewBinding.tvVip2Member.isSelected = false
                loadingView()
                reqRebateListBaseOnLevel("1")
            }
            else -> {
                viewBinding.tvAllMember.setTextColor(Color.parseColor("#333333"))
                viewBinding.tvVip1Member.setTextColor(Color.parseColor("#333333"))
                viewBinding.tvVip2Member.setTextColor(AppConfig.APP_MAIN_COLOR)
                viewBinding.tvAllMember.setBackgroundResource(R.drawable.shape_half_gray_light2)
                viewBinding.tvVip1Member.setBackgroundResource(R.drawable.shape_half_gray_light2)
                viewBinding.tvVip2Member.setBackgroundResource(lib0.color.R.drawable.shape_half_stroke1_red)
                viewBinding.tvAllMember.isSelected = false
                viewBinding.tvVip1Member.isSelected = false
                viewBinding.tvVip2Member.isSelected = true
                loadingView()
                reqRebateListBaseOnLevel("2")
            }
        }
    }

    /**
     * Touches the lateinit views, so it may only run after lazyInit has assigned them.
     */
    private fun loadingView() {
        viewBinding.tvLoading.visible()
        noDataView.gone()
        commissionDetailView.gone()
    }


    lateinit var loadingView: View
    lateinit var noDataView: View
    lateinit var commissionDetailView: View

    /**
     * Preselects the all tab so that the retry handler and the date callback both resolve to level
     * "" until the user switches tabs.
     */
    override fun lazyInit() {
        loadingView = viewBinding.tvLoading
        commissionDetailView = viewBinding.llListCommissionDetail
        noDataView = viewBinding.llNoMember
        // An empty range label means no date filter; reqRebateListBaseOnLevel checks this label,
        // not the stored dates.
        viewBinding.tvRangeDate.setText("")
        loadingView.visible()
        commissionDetailView.gone()

        viewBinding.ivBack.click {
            mActivity.finish()
        }
        viewBinding.ivDate.click {
            showDateSelDialog()
        }
        viewBinding.llRangeDate.click {
            showDateSelDialog()
        }

        viewBinding.tvAllMember.click {
            if (!it.isSelected) {
                changeTab(it)
            }
        }
        viewBinding.tvVip1Member.click {
            if (!it.isSelected) {
                changeTab(it)
            }
        }
        viewBinding.tvVip2Member.click {
            if (!it.isSelected) {
                changeTab(it)
            }
        }
        viewBinding.tvAllMember.isSelected = true

        // A retry only happens while tvLoading shows one of the two failure texts set in the
        // FailRefresh branch. Taps during a normal load match neither text and do nothing. The
        // level is taken from whichever tab is currently selected.
        viewBinding.tvLoading.click {
            val loadingStr = viewBinding.tvLoading.text.toString()
            if (loadingStr == xmlToString(R.string.加载失败点击屏幕重试)
                || loadingStr == xmlToString(R.string.网络异常点击屏幕重试)) {
                if (viewBinding.tvAllMember.isSelected){
                    reqRebateListBaseOnLevel("")
                }else if (viewBinding.tvVip1Member.isSelected){
                    reqRebateListBaseOnLevel("1")
                }else{
                    reqRebateListBaseOnLevel("2")
                }
            }
        }

        mListAdapter.register(RebateItemBean::class.java, RebateItem())
        viewBinding.rcylvCommissionDetail.setAdapter(mListAdapter)

        // The observer is attached before the first request is issued.
        observer()
        reqRebateListBaseOnLevel("")
    }

    /**
     * Always asks for page 1 with 20 items, so only the first 20 records of a level and range are
     * fetched.
     */
    fun reqRebateListBaseOnLevel(level: String?) {
        val pageNo = 1
        val pageSize = 20

        // The start bound is midnight of mStartDate as epoch milliseconds in the device's time
        // zone. With no range label, both bounds are sent as empty strings.
        val startDateUtc: String = if (viewBinding.tvRangeDate.text != "") {
            TimeUtils.string2Millis(mStartDate, "yyyy-MM-dd").toString()
        } else {
            ""
        }
        val endDateUtc: String = if (viewBinding.tvRangeDate.text != ""){
            // " 23:59:00" is appended so that the end bound covers the picked end day up to that
            // minute, not just its midnight.
            TimeUtils.string2Millis("$mEndDate 23:59:00", "yyyy-MM-dd HH:mm:ss").toString()
        }else{
            ""
        }

        // 空:全部 1:VIP1 2:VIP2
        val tempLevel = if (level.isNullOrBlank()) "" else level
        mViewModel.requestRebateList(tempLevel, startDateUtc, endDateUtc , pageNo, pageSize)
    }

    /**
     * Maps the current label to a preset type from 1 to 4. Any other text, including a custom
     * range or an empty label, leaves type 0. Only type 0 reopens the dialog with the stored
     * custom dates; presets pass empty defaults and rely on the type alone.
     */
    fun showDateSelDialog() {
        var type = 0
        val tvRangeDate = viewBinding.tvRangeDate
        val tempStr = tvRangeDate.text.toString()
        when(tempStr){
            xmlToString(com.cv.impl.R.string.今日) -> type=1
            xmlToString(com.cv.impl.R.string.昨日) -> type=2
            xmlToString(com.cv.impl.R.string.本周) -> type=3
            xmlToString(com.cv.impl.R.string.本月) -> type=4
        }
        var defaultStartDate = ""
        var defaultEndDate = ""
        if (type == 0) {
            defaultStartDate = mStartDate
            defaultEndDate = mEndDate
        }
        DialogDateSelDialogNew.newInstance()
            .apply {
                mDefaultType = type
                mDefaultStart = defaultStartDate
                mDefaultEnd = defaultEndDate
                // Stores the picked range and label, then reloads the currently selected level.
                // The call to loadingView() is qualified with the fragment so that it resolves
                // against the fragment rather than the dialog receiver of apply.
                mCallBack = { startDate, endDate, startTime, endTime, showDate ->
                    mStartDate = startDate
                    mEndDate = endDate
                    mShowDate  = showDate
                    viewBinding.tvRangeDate.setText(showDate)
                    this@CommissionDetailFragment.loadingView()
                    when{
                        viewBinding.tvAllMember.isSelected -> reqRebateListBaseOnLevel("")
                        viewBinding.tvVip1Member.isSelected -> reqRebateListBaseOnLevel("1")
                        else -> reqRebateListBaseOnLevel("2")
                    }
                }
            }.show(childFragmentManager)
    }



    /**
     * Created directly on first use and kept for the fragment's lifetime.
     */
    private val mViewModel: ReferralBonusViewModel by lazy {
        ReferralBonusViewModel()
    }

    /**
     * On success, the count text shows totalNum followed by a suffix string, and the view switches
     * to either the empty view or the list. On failure, tvLoading stays visible and its text
     * depends on NetworkUtils.isConnected(). Every other state is ignored.
     */
    fun observer() {
        mViewModel.apply {
            rebateLiveData.observe(
                this@CommissionDetailFragment,
                MyObserver<DataState<BaseItemsResponse<MutableList<RebateItemBean>>>> {
                    when (it) {
                        is DataState.SuccessRefresh -> {
                            loadingView.gone()
                            viewBinding.tvSumAccount.text = "${it.data?.totalNum}${xmlToString(com.cv.impl.R.string.笔)}"

                            if (it.data?.items.isNullOrEmpty()){
                                noDataView.visible()
                                commissionDetailView.gone()
                            }else{
                                noDataView.gone()
                                commissionDetailView.visible()
                                // The non-null assertion holds because the branch above has
                                // already ruled out null or empty items.
                                list = it.data?.items!!
                                mListAdapter.items = list
                                mListAdapter.notifyDataSetChanged()
                            }
                        }
                        is DataState.FailRefresh -> {
                            if (NetworkUtils.isConnected()) {
                                viewBinding.tvLoading.text = xmlToString(com.cv.impl.R.string.加载失败点击屏幕重试)
                            } else {
                                viewBinding.tvLoading.text = xmlToString(com.cv.impl.R.string.网络异常点击屏幕重试)
                            }
                        }
                        else -> {
                        }
                    }
                }
            )

        }
    }


    companion object {
        /**
         * Shared by all callers in the process, so the 2000 ms throttle applies across every
         * caller. For example, a second call 1500 ms after an accepted one is dropped, while a
         * call at 2500 ms opens the screen.
         */
        private var mLastOpenTime = 0L
        fun startFragment(context: Context) {
            val activity = ActivityUtils.getTopActivity()
            // Skips opening when the top activity is a FragmentParentActivity already hosting this
            // fragment. Opens that pass this check still face the throttle below.
            if (activity is FragmentParentActivity) {
                if (activity.mFragmentName == CommissionDetailFragment::class.java.name) return
            }
            if (System.currentTimeMillis() - mLastOpenTime < 2000) return
            mLastOpenTime = System.currentTimeMillis()
            FragmentParentActivity.startFragment(
                context,
                CommissionDetailFragment::class.java,
                Bundle(),
            )
        }
    }

}
