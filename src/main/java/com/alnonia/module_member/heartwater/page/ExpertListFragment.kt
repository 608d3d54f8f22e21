/*
 * Shows a paged, sortable list of experts for one lottery, with reward and follow actions on each
 * row. lazyInit reads the arguments, registers the row types, wires the refresh, load-more and
 * sort listeners, subscribes to three GenDanViewModel LiveData streams and then makes the first
 * request. The list stream sets the adapter contents and the refresh layout state. The reward
 * stream gives feedback and then triggers a refresh. The attention stream flips the follow flag of
 * the row whose position the follow click stored in mCurrentPosition.
 */
package com.alnonia.module_member.heartwater.page

import android.annotation.SuppressLint
import android.os.Bundle
import com.blankj.utilcode.util.MyToastUtils
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.R
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.local.EmptyErrorBean
import com.alnonia.module_member.bean.local.LoadingBean
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.databinding.FragmentExpertListBinding
import com.alnonia.module_member.heartwater.adapter.ExpertListAdapter
import com.alnonia.module_member.heartwater.beans.Lottery
import com.alnonia.module_member.heartwater.dialog.RewardDialog
import com.alnonia.module_member.heartwater.viewmodel.GenDanViewModel
import com.alnonia.module_member.item.EmptyErrorCPItem
import com.alnonia.module_member.item.LoadingItem
import com.alnonia.module_member.rxhttp.repository.MainRepository
import rdc.live.common.ext.hasMoreData
import rdc.live.common.ext.noMoreData
import rdc.live.common.ext.toast
import rdc.live.common.live.MyObserver
import rdc.live.lottery.entity.ExpertItem
import rdc.live.lottery.entity.RemenGendanBean

/*
* 推荐专家group
*
* */
class ExpertListFragment :
    CommBindFragment<FragmentExpertListBinding>() {
    /**
     * The keys "lottery" and "seriesTag" must match the ones lazyInit reads back from arguments.
     */
    companion object {
        @JvmStatic
        fun newInstance(lottery: Lottery, seriesTag: Int): ExpertListFragment {
            val fragment = ExpertListFragment()
            val bundle = Bundle().apply {
                putSerializable("lottery", lottery)
                putInt("seriesTag", seriesTag)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The view model is built on first use and belongs to this fragment instance only.
     */
    private val mViewModel: GenDanViewModel by lazy { GenDanViewModel() }

    /**
     * Set by the refresh and load-more listeners just before each request; requestData uses it to
     * decide whether to send a paging cursor.
     */
    private var isLoadMore = false
    private var lottery: Lottery? = null
    private var seriesTag: Int = 0
    /**
     * The default matches the key mapped from rt_yinglilv, and it is sent with every list request.
     */
    private var sort: String = "profit_rate"
    private var lastOne = ""

    /**
     * The follow click writes the row index here, and the attention observer reads it later to
     * find the row to update.
     */
    private var mCurrentPosition = -1

    private val mAdapter = MultiTypeAdapter()

    @SuppressLint("NotifyDataSetChanged")
    private fun addObserve() {
        mViewModel.expertListLiveData.observe(this, MyObserver {
            when (it) {
                is DataState.Start -> {
                    //当列表没有数据时,显示状态页
                    if (mAdapter.items.none { item -> item is ExpertItem }) {
                        mAdapter.items = listOf(LoadingBean())
                        mAdapter.notifyDataSetChanged()
                    }
                }

                is DataState.SuccessRefresh -> {
                    viewBinding.smartRefreshLayout.finishRefresh()
                    viewBinding.smartRefreshLayout.setEnableRefresh(true)
                    // A null payload is treated the same as an empty result.
                    val list = it.data ?: arrayListOf()

                    if (list.isEmpty()) {
                        // An empty result shows EmptyErrorBean(false), while a failed refresh uses
                        // the default-constructed EmptyErrorBean().
                        mAdapter.items = listOf(EmptyErrorBean(false))
                    } else {
                        mAdapter.items = list
                    }
                    mAdapter.notifyDataSetChanged()
                    // Load-more stays enabled only when the refresh returned rows, so an empty
                    // page cannot be paged further.
                    viewBinding.smartRefreshLayout.setEnableLoadMore(list.isNotEmpty())
                    if (it.hasMore) {
                        hasMoreData(viewBinding.smartRefreshLayout)
                    } else {
                        noMoreData(viewBinding.smartRefreshLayout)
                    }
                }

                is DataState.SuccessMore -> {
                    viewBinding.smartRefreshLayout.finishLoadMore()
                    // New rows are appended by building a new combined list, and the existing rows
                    // keep their positions.
                    mAdapter.items = mAdapter.items + (it.newData ?: arrayListOf())
                    mAdapter.notifyDataSetChanged()
                    if (it.hasMore) {
                        hasMoreData(viewBinding.smartRefreshLayout)
                    } else {
                        noMoreData(viewBinding.smartRefreshLayout)
                    }
                }

                is DataState.FailMore -> {
                    // A failed page load keeps every row already shown and only stops the
                    // load-more spinner and reports the error.
                    viewBinding.smartRefreshLayout.finishLoadMore()
                    toast(it.exc)
                }

                is DataState.FailRefresh -> {
                    viewBinding.smartRefreshLayout.finishRefresh()

                    // A failed refresh swaps in the error row only when no experts are shown;
                    // otherwise the stale list stays and only a toast appears.
                    if (mAdapter.items.none { item -> item is ExpertItem }) {
                        mAdapter.items = listOf(EmptyErrorBean())
                        mAdapter.notifyDataSetChanged()
                    }
                    toast(it.exc)
                }
            }
        })

        mViewModel.expertRewardLiveData.observe(this, MyObserver {
            when (it) {
                is DataState.Start -> {
                    mLoadingDialog?.show()
                }

                is DataState.SuccessRefresh -> {
                    mLoadingDialog?.dismiss()
                    MyToastUtils.showShort(com.cv.impl.R.string.打赏成功)
                    // autoRefresh runs the refresh listener, which resets isLoadMore, so the list
                    // is reloaded from the top after a reward; the balance is refreshed as well.
                    viewBinding.smartRefreshLayout.autoRefresh()
                    MainRepository.refreshMyBalanceNew()
                }

                is DataState.FailRefresh -> {
                    mLoadingDialog?.dismiss()
                    toast(it.exc)
                }

                else -> {

                }
            }
        })

        mViewModel.attentionLiveData.observe(this, MyObserver {
            when (it) {
                is DataState.Start -> {
                    mLoadingDialog?.show()
                }

                is DataState.SuccessRefresh -> {
                    mLoadingDialog?.dismiss()
                    // The position comes from the last follow click. The toggle turns 2 into 1 and
                    // turns any other value into 2, and then only that row is redrawn.
                    val item = mAdapter.items[mCurrentPosition] as? ExpertItem
                    item?.let { expert ->
                        if (expert.attention == 2) {
                            expert.attention = 1
                        } else {
                            expert.attention = 2
                        }
                        mAdapter.notifyItemChanged(mCurrentPosition)
                    }
                }

                is DataState.FailRefresh -> {
                    mLoadingDialog?.dismiss()
                    toast(it.exc)
                }

                else -> {

                }
            }
        })
    }


    private fun addOnClick() {
        viewBinding.smartRefreshLayout.setOnRefreshListener {
            isLoadMore = false
            requestData()
        }
        viewBinding.smartRefreshLayout.setOnLoadMoreListener {
            isLoadMore = true
            requestData()
        }

        // Each radio button id maps to a sort key, and an unknown id keeps the current key. The
        // list then reloads from the top through autoRefresh.
        viewBinding.rbGendan.setOnCheckedChangeListener { _, i ->
            sort = when (i) {
                R.id.rt_yinglilv -> "profit_rate"
                R.id.rt_shenlv -> "win_rate"
                R.id.rt_lianzhong -> "even_rate"
                else -> sort
            }
            viewBinding.smartRefreshLayout.autoRefresh()
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    private fun registerAdapter() {
        // ExpertListAdapter receives two callbacks: the first opens the reward dialog for a row,
        // the second sends a follow request for a row.
        mAdapter.register(
            ExpertItem::class.java,
            ExpertListAdapter(
                { item ->
                    val mEntity = mViewModel.interactiveConfig.value?.data
                    // With no config loaded yet, the limit is 0. Any fractional part of the amount
                    // is dropped.
                    val intValueExact = mEntity?.maxRewardAmount?.toInt() ?: 0

                    val mName = item.expertName


                    // The dialog's callback passes the entered amount and password with this row's
                    // expertId to requestReward. The result arrives in expertRewardLiveData.
                    val dialog: RewardDialog = RewardDialog.newInstance()
                    dialog.mCallBack = { at, pwd ->
                        mViewModel.requestReward(at, item.expertId.toString(), pwd)
                    }
                    dialog.name = mName
                    dialog.maxRewardAmount = intValueExact
                    dialog.show(childFragmentManager)

                },
                { item, position ->
                    mCurrentPosition = position
                    // The row's current attention value is sent with the request, and the result
                    // arrives in attentionLiveData.
                    mViewModel.requestAttention(item.expertId, item.attention)
                }
            ).apply {
                // A tap on a row opens the expert's details, passing an empty lottery id when no
                // lottery was supplied.
                setOnItemClick {
                    ExpertDetailsFragment.startFragment(
                        mContext,
                        it.expertId,
                        lottery?.lotteryId.orEmpty()
                    )
                }
            })
        mAdapter.register(LoadingBean::class.java, LoadingItem())
        // The retry action on the empty or error row re-requests with the current sort and
        // isLoadMore values.
        mAdapter.register(EmptyErrorBean::class.java, EmptyErrorCPItem {
            requestData()
        })
        viewBinding.recyclerview.adapter = mAdapter
    }

    private fun requestData() {
        // Load-more pages from the lastOne value of the last item loaded; a refresh sends an
        // empty cursor to start from the top.
        lastOne =
            if (isLoadMore) mViewModel.expertListLiveData.value?.data?.lastOrNull()?.lastOne?.toString() ?: "" else ""
        // For example, if the last loaded item has lastOne 12345, a load-more sends "12345", while
        // a refresh sends "".
        mViewModel.requestExpertList(lottery?.lotteryId.orEmpty(), sort, lastOne)

        // The interactive config is fetched again with every list request; its maxRewardAmount
        // caps the reward dialog.
        mViewModel.getInteractiveConfig2()
    }

    override fun lazyInit() {
        lottery = arguments?.getSerializable("lottery") as? Lottery
        seriesTag = arguments?.getInt("seriesTag") ?: 0
        // Load-more stays off until the first successful refresh returns rows.
        viewBinding.smartRefreshLayout.setEnableLoadMore(false)

        // The adapter and listeners are set up and the observers subscribed before requestData, so
        // the first result has a place to land.
        registerAdapter()
        addOnClick()
        addObserve()
        requestData()
    }

}
