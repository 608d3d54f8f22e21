/*
 * Shows the experts the user follows in a paged, pull-to-refresh list, with tipping and follow
 * toggling from each row. newInstance stores an IncomeBean as JSON in the arguments, and lazyInit
 * reads it back to fill the header before wiring listeners, adapter and observers and firing the
 * first request. Three GenDanViewModel LiveData streams drive the screen: the followed list, tip
 * results and follow-toggle results. Load-more uses the id of the last followed item as its
 * argument. mCurrentPosition carries the tapped row from the follow click to the toggle observer.
 */
package com.alnonia.module_member.heartwater.page

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import java.math.RoundingMode

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.MyToastUtils
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.local.EmptyErrorBean
import com.alnonia.module_member.bean.local.LoadingBean
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.databinding.FragmentMyGendanBinding
import com.alnonia.module_member.heartwater.adapter.MyFocusAdapter
import com.alnonia.module_member.heartwater.dialog.RewardDialog
import com.alnonia.module_member.heartwater.viewmodel.GenDanViewModel
import com.alnonia.module_member.item.EmptyErrorCPItem
import com.alnonia.module_member.item.LoadingItem
import com.alnonia.module_member.rxhttp.repository.MainRepository

import rdc.live.common.ext.hasMoreData
import rdc.live.common.ext.noMoreData
import rdc.live.common.ext.toast
import rdc.live.common.live.MyObserver
import rdc.live.lottery.entity.IncomeBean
import rdc.live.lottery.entity.MyGuanzhuBean

import com.cv.impl.R
import com.cv.impl.ext.xmlToString

class MyFocusFragment : CommBindFragment<FragmentMyGendanBinding>() {

    private val mViewModel by lazy { GenDanViewModel() }

    private var incomeBean: IncomeBean? = null

    /**
     * Written by the follow-toggle click and read when that request succeeds. If the list is
     * replaced in between, the cast at that index can yield null and the toggle is skipped.
     */
    private var mCurrentPosition = 0//当前取消关注的位置

    companion object {

        private const val INTENT_KEY_DATA = "INTENT_KEY_DATA"

        @JvmStatic
        fun newInstance(incomeBean: IncomeBean): MyFocusFragment {
            val fragment = MyFocusFragment()
            val bundle = Bundle()
            // The bean travels as a JSON string so the Bundle only has to hold a String. lazyInit
            // parses it back with the same class.
            bundle.putString(INTENT_KEY_DATA, GsonUtils.toJson(incomeBean))
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun lazyInit() {
        // Without arguments incomeBean stays null, and the header texts are left as laid out.
        arguments?.getString(INTENT_KEY_DATA)?.let {
            incomeBean = GsonUtils.fromJson(it, IncomeBean::class.java)
        }
        incomeBean?.let {
            viewBinding.tvEarnings.text = R.string.您共关注.xmlToString()
            viewBinding.tvNumber.text = it.attentionNumber.toString()
            viewBinding.tvPeople.text = R.string.人.xmlToString()
        }
        // Item types are registered before the first request, so every placeholder or bean the
        // observers put in the list already has a binder.
        addOnClick()
        registerAdapter()
        addObserve()
        requestData()
    }

    /**
     * Built at construction, so it exists before lazyInit uses it, even though it is declared
     * below.
     */
    private val mAdapter = MultiTypeAdapter()

    @SuppressLint("NotifyDataSetChanged")
    private fun addObserve() {
        mViewModel.myAttentionLiveData.observe(this, MyObserver {
            when (it) {
                is DataState.Start -> {
                    // The loading placeholder replaces the list only while no followed items are
                    // shown. A refresh over loaded data keeps them visible.
                    if (mAdapter.items.none { bean -> bean is MyGuanzhuBean }) {
                        mAdapter.items = listOf(LoadingBean())
                        mAdapter.notifyDataSetChanged()
                    }
                }
                is DataState.SuccessRefresh -> {
                    viewBinding.smartRefreshLayout.finishRefresh()
                    // addOnClick turns pull-to-refresh off, and it is only turned on after a
                    // successful first load.
                    viewBinding.smartRefreshLayout.setEnableRefresh(true)
                    // Null data counts as empty. It shows EmptyErrorBean(false), hides the header
                    // and disables load-more.
                    val data = it.data ?: arrayListOf()
                    if (data.isEmpty()) {
                        mAdapter.items = listOf(EmptyErrorBean(false))
                    } else {
                        mAdapter.items = data
                    }
                    mAdapter.notifyDataSetChanged()
                    viewBinding.constraint.visibility = if (data.isEmpty()) View.GONE else View.VISIBLE
                    viewBinding.smartRefreshLayout.setEnableLoadMore(data.isNotEmpty()) // 如果有数据，允许加载更多
                    if (it.hasMore) {
                        viewBinding.smartRefreshLayout.hasMoreData()
                    } else {
                        viewBinding.smartRefreshLayout.noMoreData()
                    }
                }
                is DataState.FailRefresh -> {
                    // The error placeholder replaces the list only when nothing followed is shown.
                    // Otherwise the old rows stay and only a toast appears.
                    viewBinding.smartRefreshLayout.finishRefresh()
                    // 没有数据，就设置空布局
                    if (mAdapter.items.none { data -> data is MyGuanzhuBean }) {
                        mAdapter.items = listOf(EmptyErrorBean())
                        mAdapter.notifyDataSetChanged()
                    }
                    toast(it.exc)
                }
                is DataState.SuccessMore -> {
                    // New rows are appended to the current items. A null page appends nothing but
                    // still updates the no-more-data state.
                    viewBinding.smartRefreshLayout.finishLoadMore()
                    // 需要添加到集合末尾
                    // 1.向集合里添加
                    mAdapter.items = mAdapter.items + (it.newData ?: ArrayList())
                    // 2.RecyclerView添加
                    mAdapter.notifyDataSetChanged()

                    if (it.hasMore) {
                        viewBinding.smartRefreshLayout.hasMoreData()
                    } else {
                        viewBinding.smartRefreshLayout.noMoreData()
                    }
                }
                is DataState.FailMore -> {
                    viewBinding.smartRefreshLayout.finishLoadMore()
                    toast(it.exc)
                }
                else -> {}
            }
        })
        mViewModel.expertRewardLiveData.observe(this, MyObserver {
            when (it) {
                is DataState.Start -> {
                    mLoadingDialog?.show()
                }
                is DataState.SuccessRefresh -> {
                    mLoadingDialog?.dismiss()
                    MyToastUtils.showShort(R.string.打赏成功)
                    // autoRefresh runs the refresh listener, which calls requestData, so the list
                    // reloads after a tip.
                    viewBinding.smartRefreshLayout.autoRefresh()

                    //刷新账户余额
                    MainRepository.refreshMyBalanceNew()
                }
                is DataState.FailRefresh -> {
                    mLoadingDialog?.dismiss()
                    toast(it.exc)
                }
                else -> {}
            }
        })

        mViewModel.attentionLiveData.observe(this, MyObserver {
            when (it) {
                is DataState.Start -> {
                    mLoadingDialog?.show()
                }
                is DataState.SuccessRefresh -> {
                    mLoadingDialog?.dismiss()
                    // Flips the state of the row recorded at click time: 2 becomes 1, and any
                    // other value, for example 1 or 0, becomes 2. Only that row is redrawn.
                    val bean = mAdapter.items[mCurrentPosition] as? MyGuanzhuBean
                    if (bean != null) {
                        if (bean.attention == 2) {
                            bean.attention = 1
                        } else {
                            bean.attention = 2
                        }
                        mAdapter.notifyItemChanged(mCurrentPosition)
                    }
                }
                is DataState.FailRefresh -> {
                    mLoadingDialog?.dismiss()
                    toast(it.exc)
                }
                else -> {}
            }
        })
    }

    private fun addOnClick() {
        viewBinding.smartRefreshLayout.setEnableRefresh(false)
        viewBinding.smartRefreshLayout.setEnableLoadMore(false) // 禁止加载更多，等有了数据再允许

        // 刷新
        viewBinding.smartRefreshLayout.setOnRefreshListener {
            requestData()
        }
        viewBinding.smartRefreshLayout.setOnLoadMoreListener {
            // The id of the last followed item is the load-more argument. If only a placeholder is
            // shown, no request is sent.
            val last = (mAdapter.items as List<Any>).filterIsInstance<MyGuanzhuBean>().lastOrNull()
            last?.let {
                mViewModel.requestMyAttention(it.id.toString())
            }
        }
    }

    private fun registerAdapter() {
        val bindItemView = MyFocusAdapter({ data ->
            val userData = mViewModel.interactiveConfig.value?.data
            // Read from the view model's interactiveConfig value at click time, not at bind time,
            // so the latest config is used.
            val maxRewardAmount = userData?.maxRewardAmount
            // The fractional part is dropped first; intValueExact throws ArithmeticException if the
            // whole amount does not fit in an Int; missing config gives 0.
            val rewardAmount = maxRewardAmount?.setScale(0, RoundingMode.DOWN)?.intValueExact() ?: 0 // 转成 Int

            // The dialog lives in the child fragment manager. Its callback forwards the entered
            // amount and password with this row's expertId, and the result comes back on
            // expertRewardLiveData.
            val fragmentManager = childFragmentManager
            val dialog = RewardDialog.newInstance()
            dialog.mCallBack = { money, pwd ->
                mViewModel.requestReward(money, data.expertId.toString(), pwd)
            }
            dialog.name = data.expertName
            dialog.maxRewardAmount = rewardAmount
            dialog.show(fragmentManager)

        }, { data, position ->
            mCurrentPosition = position
            // The position is stored before the request because the response carries no row index.
            // The current attention value is passed along with the expert id.
            mViewModel.requestAttention(data.expertId, data.attention)
        })
        // Tapping a row opens the expert detail page for that expertId.
        bindItemView.onItemClick = { data ->
            ExpertDetailsFragment.startFragment(mContext, data.expertId, "")
        }
        mAdapter.register(MyGuanzhuBean::class.java, bindItemView)
        mAdapter.register(LoadingBean::class.java, LoadingItem())
        // The error placeholder's retry reloads through the same path as pull-to-refresh.
        mAdapter.register(EmptyErrorBean::class.java, EmptyErrorCPItem { requestData() })
        viewBinding.recyclerview.adapter = mAdapter
    }

    private fun requestData() {
        // Passes an empty argument, unlike load-more. Results arrive on myAttentionLiveData as
        // Start, SuccessRefresh or FailRefresh.
        mViewModel.requestMyAttention("")

    }

}
