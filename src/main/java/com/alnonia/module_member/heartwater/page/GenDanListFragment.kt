/*
 * Shows expert rankings and a paged list of hot plans for one lottery, and opens the dialogs for
 * following a plan's bet and for rewarding an expert. lazyInit reads the arguments, sets up the
 * views and adapters, attaches observers to four LiveData streams of GenDanViewModel, and then
 * fires the first requests. Each observer turns DataState values into changes on the refresh
 * layout, the loading text, dialogs and adapter items. mCurrentPosition is written when a bet
 * dialog opens and read when the follow-bet request succeeds. The ranking lists are reordered in
 * place before display, and the radio-group listener is rebuilt around each new response.
 */
package com.alnonia.module_member.heartwater.page

import android.annotation.SuppressLint
import android.os.Bundle
import com.blankj.utilcode.util.MyToastUtils
import com.blankj.utilcode.util.NetworkUtils
import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import com.cv.impl.ext.xmlToast
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.local.EmptyErrorBean
import com.alnonia.module_member.bean.local.LoadingBean
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.databinding.FragmentGendanAllBinding
import com.alnonia.module_member.heartwater.adapter.ExpertRankingAdapter
import com.alnonia.module_member.heartwater.adapter.HotGenDanAdapter
import com.alnonia.module_member.heartwater.beans.ExpertRankingBean
import com.alnonia.module_member.heartwater.beans.Lottery
import com.alnonia.module_member.heartwater.beans.Win
import com.alnonia.module_member.heartwater.dialog.CPBetDialog
import com.alnonia.module_member.heartwater.dialog.RewardDialog
import com.alnonia.module_member.heartwater.viewmodel.GenDanViewModel
import com.alnonia.module_member.item.EmptyErrorCPItem
import com.alnonia.module_member.item.LoadingItem
import com.alnonia.module_member.rxhttp.repository.MainRepository
import rdc.live.common.ext.click
import rdc.live.common.ext.gone
import rdc.live.common.ext.hasMoreData
import rdc.live.common.ext.logE
import rdc.live.common.ext.noMoreData
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.toast
import rdc.live.common.ext.visible
import rdc.live.common.live.MyObserver
import rdc.live.lottery.entity.RemenGendanBean
import java.util.ArrayList
import kotlin.jvm.JvmStatic

class GenDanListFragment : CommBindFragment<FragmentGendanAllBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(lottery: Lottery, seriesTag: Int): GenDanListFragment {
            val fragment = GenDanListFragment()
            val bundle = Bundle()
            bundle.putSerializable("lottery", lottery)
            bundle.putInt("seriesTag", seriesTag)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Stays null until lazyInit runs; every request and navigation call then falls back to an
     * empty lotteryId.
     */
    var lottery: Lottery? = null
    /**
     * Adapter position of the plan whose bet dialog was opened last; the documentaryBuild success
     * branch updates only the row at this index.
     */
    private var mCurrentPosition = 0
    var seriesTag = 0
    /**
     * Built directly on first access, so its lifetime is that of this fragment instance.
     */
    val mViewModel: GenDanViewModel by lazy {
        GenDanViewModel()
    }

    private val expertRankingAdapter: ExpertRankingAdapter by lazy { ExpertRankingAdapter() }
    /**
     * Holds mixed rows: real RemenGendanBean plans, or a single LoadingBean or EmptyErrorBean
     * placeholder. The types are registered in registerAdapter.
     */
    private val genDanAdapter = MultiTypeAdapter()

    @SuppressLint("NotifyDataSetChanged")
    private fun addObserve() {
        // Ranking stream: success fills the header count and the three ranking lists, and failure
        // leaves tvLoading showing a retry message that requestData runs on tap.
        mViewModel.expertRankingLiveData.observe(this, MyObserver { state ->
            when (state) {
                is DataState.Start -> {
                    //列表无数据且不在刷新时才显示加载中
                    if (expertRankingAdapter.data.isEmpty() && !viewBinding.smartRefreshLayout.isRefreshing) {
                        viewBinding.tvLoading.text = xmlToString(rdc.live.xpj8160.R.string.加载中)
                        viewBinding.tvLoading.visible()
                    }
                }
                is DataState.SuccessRefresh -> {
                    viewBinding.smartRefreshLayout.finishRefresh()
                    viewBinding.tvLoading.gone()
                    state.data?.apply {
                        // A count of zero or below is shown as "0"; for example expertNumber = -1
                        // renders "0" in the format.
                        viewBinding.tvAllPanelist.text =
                            String.format(
                                xmlToString(R.string.全部专家),
                                if (expertNumber > 0) "$expertNumber" else "0"
                            )

                        // The three lists are changed in place, so the bean passed to
                        // checkedChangeListener below already holds the swapped order; for example
                        // [A,B,C,D] becomes [B,A,C].
                        gaibianShunxu(profit)
                        gaibianShunxu(win)
                        gaibianShunxu(even)

                        //默认显示连中榜
                        viewBinding.tvBandan.text = xmlToString(R.string.连中榜)
                        expertRankingAdapter.setRankingType("Even")
                        expertRankingAdapter.setNewInstance(even)

                        //重置下旧的Listener关联，防止判断错误
                        checkedChangeListener(this)
                    }
                }
                is DataState.FailRefresh -> {
                    viewBinding.smartRefreshLayout.finishRefresh()
                    // The connectivity check only picks which retry message to show; the tap
                    // action is the same either way.
                    if (NetworkUtils.isConnected()) {
                        viewBinding.tvLoading.text = xmlToString(R.string.加载失败点击屏幕重试)
                    } else {
                        viewBinding.tvLoading.text = xmlToString(R.string.网络异常点击屏幕重试)
                    }
                    toast(state.exc)
                }
                else -> {}
            }
        })
        // Hot-plan stream, handled in two passes per state: the first sets the refresh and
        // load-more flags and footer, the second replaces or appends the adapter items.
        mViewModel.documentaryHotLiveData.observe(this, MyObserver { state ->
            val smartRefreshLayout = viewBinding.smartRefreshLayout
            //先处理刷新和加载更多控件的状态
            when (state) {
                is DataState.SuccessRefresh -> {
                    smartRefreshLayout.setEnableRefresh(true)
                    // Load-more is allowed only when the first page returned rows; a null or empty
                    // page turns it off.
                    smartRefreshLayout.setEnableLoadMore(!state.data.isNullOrEmpty())
                    if (state.hasMore) {
                        hasMoreData(smartRefreshLayout)
                    } else {
                        noMoreData(smartRefreshLayout)
                    }
                    smartRefreshLayout.finishRefresh()
                }
                is DataState.FailRefresh -> {
                    logE(state.exc)
                    smartRefreshLayout.finishRefresh()
                }
                is DataState.SuccessMore -> {
                    smartRefreshLayout.finishLoadMore()
                    if (state.hasMore) {
                        hasMoreData(smartRefreshLayout)
                    } else {
                        noMoreData(smartRefreshLayout)
                    }
                }
                is DataState.FailMore -> {
                    logE(state.exc)
                    smartRefreshLayout.finishLoadMore(false)
                }
                else -> {}
            }

            //再更新列表数据
            when (state) {
                is DataState.Start -> {
                    when {
                        // When real plans are already shown, a new request keeps them on screen
                        // instead of switching to the loading placeholder.
                        genDanAdapter.items.any { it is RemenGendanBean } -> {
                            //UI上有数据时，不做任何改变
                        }
                        else -> {
                            genDanAdapter.items = listOf(LoadingBean())
                            genDanAdapter.notifyDataSetChanged()
                        }
                    }
                }
                is DataState.SuccessRefresh -> {
                    viewBinding.smartRefreshLayout.finishRefresh()
                    viewBinding.smartRefreshLayout.setEnableRefresh(true)
                    // Null data counts as empty and yields one EmptyErrorBean(false) row in place
                    // of the list.
                    val data = state.data ?: arrayListOf()
                    if (data.isEmpty()) {
                        genDanAdapter.items = listOf(EmptyErrorBean(false))
                    } else {
                        genDanAdapter.items = data
                    }
                    genDanAdapter.notifyDataSetChanged()
                    viewBinding.smartRefreshLayout.setEnableLoadMore(data.isNotEmpty())
                    if (state.hasMore) {
                        hasMoreData(viewBinding.smartRefreshLayout)
                    } else {
                        noMoreData(viewBinding.smartRefreshLayout)
                    }
                }
                is DataState.FailRefresh -> {
                    viewBinding.smartRefreshLayout.finishRefresh()
                    when {
                        // With real plans on screen the failure only toasts; without them, one
                        // EmptyErrorBean() row replaces the loading placeholder.
                        genDanAdapter.items.any { it is RemenGendanBean } -> {
                            //UI上有数据时，只弹TOAST，不做其他改变
                        }
                        else -> {
                            genDanAdapter.items = listOf(EmptyErrorBean())
                            genDanAdapter.notifyDataSetChanged()
                        }
                    }
                    toast(state.exc)
                }
                is DataState.SuccessMore -> {
                    viewBinding.smartRefreshLayout.finishLoadMore()
                    // Builds a new list rather than mutating the old one; for example 10 shown
                    // plus 10 new gives 20 items, and a null page appends nothing.
                    genDanAdapter.items = genDanAdapter.items + (state.newData ?: arrayListOf())
                    genDanAdapter.notifyDataSetChanged()
                    if (state.hasMore) {
                        hasMoreData(viewBinding.smartRefreshLayout)
                    } else {
                        noMoreData(viewBinding.smartRefreshLayout)
                    }
                }
                is DataState.FailMore -> {
                    viewBinding.smartRefreshLayout.finishLoadMore()
                    toast(state.exc)
                }
                else -> {}
            }
        })

        // Follow-bet stream: the loading dialog covers the request, and success reloads the list,
        // refreshes the stored balance and marks the bet row.
        mViewModel.documentaryBuildLiveData.observe(this, MyObserver { state ->
            when (state) {
                is DataState.Start -> {
                    mLoadingDialog?.show()
                }
                is DataState.SuccessRefresh -> {
                    mLoadingDialog?.dismiss()
                    // autoRefresh fires the refresh listener set in initView, which asks for the
                    // first page again with an empty sort value.
                    viewBinding.smartRefreshLayout.autoRefresh()
                    //刷新本地数据源中的余额
                    MainRepository.refreshMyBalanceNew()
                    //请求成功后，只刷新列表对应的item数据
                    (genDanAdapter.items.get(mCurrentPosition) as? RemenGendanBean)?.apply {
                        exist = 2
                        genDanAdapter.notifyItemChanged(mCurrentPosition)
                    }
                }
                is DataState.FailRefresh -> {
                    mLoadingDialog?.dismiss()
                    toast(state.exc)
                }
                else -> {}
            }
        })

        // Reward stream: same dialog handling as follow-bet, with a success toast, a list reload
        // and a balance refresh.
        mViewModel.expertRewardLiveData.observe(this, MyObserver { state ->
            when (state) {
                is DataState.Start -> {
                    mLoadingDialog?.show()
                }
                is DataState.SuccessRefresh -> {
                    mLoadingDialog?.dismiss()
                    MyToastUtils.showShort(R.string.打赏成功)
                    viewBinding.smartRefreshLayout.autoRefresh()
                    //刷新本地数据源中的余额
                    MainRepository.refreshMyBalanceNew()
                }
                is DataState.FailRefresh -> {
                    mLoadingDialog?.dismiss()
                    toast(state.exc)
                }
                else -> {}
            }
        })
    }

    /**
     * Wires tap actions; the three header views also get the alpha press effect.
     */
    private fun addOnClick() {
        viewBinding.tvAllPanelist.pressEffectAlpha()
        viewBinding.tvAllHot.pressEffectAlpha()
        viewBinding.btnTuidan.pressEffectAlpha()
        // Retries both the ranking and hot-plan requests, which matches the failure text set by
        // the ranking observer.
        viewBinding.tvLoading.click {
            requestData()
        }
        // Reloads only the hot-plan list; the empty second argument asks for the first page.
        viewBinding.tvLoading1.click {
            mViewModel.requestDocumentaryHot(lottery?.lotteryId ?: "", "")
        }
        // Both header entries open the same ExpertAllFragment with seriesTag and the current
        // lotteryId.
        viewBinding.tvAllPanelist.click {
            ExpertAllFragment.startFragment(mContext, seriesTag, lottery?.lotteryId ?: "")
        }
        viewBinding.tvAllHot.click {
            ExpertAllFragment.startFragment(mContext, seriesTag, lottery?.lotteryId ?: "")
        }
        viewBinding.btnTuidan.click {
            GenDanLotteryFragment.startFragment(mContext)
        }
    }

    private fun checkedChangeListener(bean: ExpertRankingBean) {
        // Each radio id sets the header text, tells the adapter the ranking type string and swaps
        // in the matching list from the captured bean; an unlisted id changes nothing.
        viewBinding.rbGendan.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                com.alnonia.module_member.R.id.rt_yinglilv -> {
                    viewBinding.tvBandan.text = xmlToString(R.string.盈利率榜)
                    expertRankingAdapter.setRankingType("Profit")
                    expertRankingAdapter.setNewInstance(bean.profit)
                }
                com.alnonia.module_member.R.id.rt_shenlv -> {
                    viewBinding.tvBandan.text = xmlToString(R.string.胜率榜)
                    expertRankingAdapter.setRankingType("Win")
                    expertRankingAdapter.setNewInstance(bean.win)
                }
                com.alnonia.module_member.R.id.rt_lianzhong -> {
                    expertRankingAdapter.setRankingType("Even")
                    viewBinding.tvBandan.text = xmlToString(R.string.连中榜)
                    expertRankingAdapter.setNewInstance(bean.even)
                }
            }
        }
    }

    //交换前两项的顺序；只有一项时在前面补一个占位项
    private fun gaibianShunxu(list: ArrayList<Win>) {
        // Two or more items: the first two are swapped and the third is kept, and any further
        // items are dropped; [A,B] becomes [B,A].
        if (list.size > 1) {
            val newList = arrayListOf<Win>().apply {
                add(list[1])
                add(list[0])
                if (list.size > 2) {
                    add(list[2])
                }
            }
            // Clearing and refilling the same ArrayList keeps the bean's field pointing at the
            // reordered list.
            list.clear()
            list.addAll(newList)
        } else if (list.size == 1) {
            val newList = arrayListOf<Win>().apply {
                add(Win("null", "null", "0", "null", "null", "null"))
                add(list[0])
            }
            list.clear()
            list.addAll(newList)
        }
    }

    private fun initView() {
        // Opens the expert's details from the current ranking row, with expertId converted to
        // Long.
        expertRankingAdapter.setOnItemClickListener { _, _, position ->
            val bean = expertRankingAdapter.data[position]
            ExpertDetailsFragment.startFragment(
                mContext,
                bean.expertId.toLong(),
                lottery?.lotteryId ?: ""
            )
        }
        expertRankingAdapter.animationEnable = true
        viewBinding.recyclerExpertRanking.adapter = expertRankingAdapter
        // The adapter shows this layout when the current ranking list is empty.
        expertRankingAdapter.setEmptyView(com.alnonia.module_member.R.layout.layout_gendan_empty_view)

        viewBinding.smartRefreshLayout.apply {
            //默认不允许用户下拉刷新
            setEnableRefresh(false)
            //默认不允许加载更多，列表有数据时再放开
            setEnableLoadMore(false)
            setOnRefreshListener {
                mViewModel.requestDocumentaryHot(lottery?.lotteryId ?: "", "")
            }
            setOnLoadMoreListener {
                //拿到列表最后一条实际数据的排序值，拼接进入下一次请求上拉加载
                val bean =
                    (genDanAdapter.items.filter { it is RemenGendanBean }.lastOrNull() as? RemenGendanBean)?.profitSort
                // With no plan or a null profitSort, no request is made.
                bean?.apply {
                    mViewModel.requestDocumentaryHot(lottery?.lotteryId ?: "", bean)
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun registerAdapter() {
        // HotGenDanAdapter takes three callbacks in order (reward, follow-bet, expert details),
        // and setOnItemClick opens the plan details.
        genDanAdapter.register(
            RemenGendanBean::class.java,
            HotGenDanAdapter({
                //打赏
                val maxRewardAmount =
                    mViewModel.interactiveConfig.value?.data?.maxRewardAmount?.toInt()
                        ?: 0
                // The reward dialog is shown on childFragmentManager, while the bet dialog uses
                // parentFragmentManager.
                val fragmentManager = this@GenDanListFragment.childFragmentManager
                val name = it.expertName
                RewardDialog.newInstance().apply {
                    mCallBack = { amount, pwd ->
                        mViewModel.requestReward(amount, it.expertId.toString(), pwd)
                    }
                    this.name = name
                    this.maxRewardAmount = maxRewardAmount
                }.show(fragmentManager)
            }, { item, position ->
                mCurrentPosition = position
                val fragmentManager = parentFragmentManager
                CPBetDialog.newInstance().apply {
                    mCallBack = { amount, coinType ->
                        when {
                            // Checked when the user confirms, not when the dialog opens.
                            // stopBetsTime is compared with System.currentTimeMillis, so it is
                            // read as epoch milliseconds, and at or past that moment only a toast
                            // is shown.
                            System.currentTimeMillis()
                                    >= item.stopBetsTime -> {
                                xmlToast(R.string.已结束)
                            }
                            else -> {
                                mViewModel.requestDocumentaryBuild(
                                    amount,
                                    item.planId.toString(),
                                    item.expertId.toString(),
                                    coinType.id ?: ""
                                )
                            }
                        }
                    }
                    lotteryName = item.lotteryName
                    startIssue = item.startIssue
                    endIssue = item.endIssue
                    stopBetsTime = item.stopBetsTime
                    unitAmount = item.unitAmount
                    className = item.betsContent
                    // The bet count is passed as an empty string rather than taken from the item.
                    betsNum = ""
                }.show(fragmentManager)
            }, {
                //专家详情
                ExpertDetailsFragment.startFragment(
                    mContext,
                    it.expertId,
                    lottery?.lotteryId ?: ""
                )
            }).apply {
                //方案详情
                setOnItemClick {
                    GenDanDetailsFragment.startFragment(
                        mContext,
                        it.planId,
                        "2"
                    )
                }
            }
        )
        genDanAdapter.register(
            LoadingBean::class.java,
            LoadingItem()
        )
        // The placeholder's retry callback reloads both rankings and hot plans.
        genDanAdapter.register(
            EmptyErrorBean::class.java,
            EmptyErrorCPItem() {
                requestData()
            }
        )
        viewBinding.recyclerAllHot.adapter = genDanAdapter
    }

    /**
     * Sends both requests at once without waiting for either; the empty second argument asks for
     * the first page of hot plans.
     */
    fun requestData() {
        mViewModel.requestExpertRanking(lottery?.lotteryId ?: "")
        mViewModel.requestDocumentaryHot(lottery?.lotteryId ?: "", "")
    }

    /**
     * Arguments are read first because later callbacks use lottery. registerAdapter comes before
     * addObserve because the observers write into genDanAdapter, and requestData runs last once
     * everything is wired.
     */
    override fun lazyInit() {
        lottery = (arguments?.getSerializable("lottery") as? Lottery)
        // A missing key or missing arguments both give 0.
        seriesTag = arguments?.getInt("seriesTag") ?: 0

        initView()
        addOnClick()
        registerAdapter()
        addObserve()
        requestData()
    }
}
