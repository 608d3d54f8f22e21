/*
 * A fragment that shows a paged list of the user's pushed orders, with pull-to-refresh, load-more,
 * a reward dialog for each order and a header showing the income from an IncomeBean. newInstance
 * stores that bean as JSON in the arguments, and lazyInit reads it back, wires the listeners,
 * registers the item types, attaches the observer and requests the first page. The observer
 * handles each DataState in two passes: the first sets the refresh layout's controls, and the
 * second swaps the adapter's items among a loading placeholder, the orders and an empty or error
 * entry. Paging passes the planId of the last listed order, while refresh and retry pass an empty
 * string.
 */
package com.alnonia.module_member.heartwater.page

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.core.view.isVisible
import com.blankj.utilcode.util.GsonUtils
import com.cv.impl.ext.xmlToString
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.local.EmptyErrorBean
import com.alnonia.module_member.bean.local.LoadingBean
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.databinding.FragmentMyGendanBinding
import com.alnonia.module_member.heartwater.adapter.MyTuiDanAdapter
import com.alnonia.module_member.heartwater.dialog.RewardDialog
import com.alnonia.module_member.heartwater.viewmodel.GenDanViewModel
import com.alnonia.module_member.item.EmptyErrorCPItem
import com.alnonia.module_member.item.LoadingItem
import kotlin.jvm.JvmStatic
import rdc.live.common.ext.hasMoreData
import rdc.live.common.ext.logE
import rdc.live.common.ext.noMoreData
import rdc.live.common.ext.toast
import rdc.live.common.live.MyObserver
import rdc.live.lottery.entity.IncomeBean
import rdc.live.lottery.entity.OrderItem

class MyPushOrderFragment : CommBindFragment<FragmentMyGendanBinding>() {
    /**
     * Set only in lazyInit from the arguments; if the argument is missing, it stays null and the
     * header texts are left untouched.
     */
    private var incomeBean: IncomeBean? = null
    /**
     * Created on first use and shared by the observer, refresh, load-more and reward paths.
     */
    val mViewModel: GenDanViewModel by lazy { GenDanViewModel() }
    /**
     * Holds mixed item types (OrderItem, LoadingBean, EmptyErrorBean), and its list is replaced
     * whole each time, so notifyDataSetChanged is used throughout.
     */
    private val mAdapter = MultiTypeAdapter()

    @SuppressLint("NotifyDataSetChanged")
    private fun addObserve() {
        mViewModel.myPushOrderLiveData.observe(this, MyObserver { state ->
            //同步刷新、加载控件的状态
            val smartRefreshLayout = viewBinding.smartRefreshLayout
            // This first pass touches only the refresh and load-more controls; the second pass
            // below handles the same state for the list contents.
            when (state) {
                is DataState.SuccessRefresh -> {
                    smartRefreshLayout.setEnableRefresh(true)
                    // Load-more stays off for an empty first page, since paging needs a last
                    // OrderItem to read a planId from.
                    smartRefreshLayout.setEnableLoadMore(!state.data.isNullOrEmpty())
                    if (state.hasMore) {
                        smartRefreshLayout.hasMoreData()
                    } else {
                        smartRefreshLayout.noMoreData()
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
                        smartRefreshLayout.hasMoreData()
                    } else {
                        smartRefreshLayout.noMoreData()
                    }
                }
                is DataState.FailMore -> {
                    logE(state.exc)
                    smartRefreshLayout.finishLoadMore(false)
                }
                else -> {}
            }

            // Runs after the control pass for the same state and decides what the list shows.
            when (state) {
                is DataState.Start -> {
                    //还没有推单数据时显示加载中
                    val items = mAdapter.items
                    // The placeholder replaces only a list with no orders, so a refresh over 10
                    // listed orders keeps them visible, while a list holding only an
                    // EmptyErrorBean switches to loading.
                    if (!items.any { it is OrderItem }) {
                        mAdapter.items = listOf(LoadingBean())
                        mAdapter.notifyDataSetChanged()
                    }
                }
                is DataState.SuccessRefresh -> {
                    viewBinding.smartRefreshLayout.finishRefresh()
                    viewBinding.smartRefreshLayout.setEnableRefresh(true)

                    // A null page is treated as empty.
                    val items = (state.data ?: mutableListOf())
                    if (items.isEmpty()) {
                        // An empty result shows the EmptyErrorBean built with false, while a
                        // failed refresh uses the default constructor.
                        mAdapter.items = listOf(EmptyErrorBean(false))
                    } else {
                        mAdapter.items = items
                    }
                    mAdapter.notifyDataSetChanged()
                    // The header block is shown only when the refreshed page has orders.
                    viewBinding.constraint.isVisible = items.isNotEmpty()
                    viewBinding.smartRefreshLayout.setEnableLoadMore(items.isNotEmpty())
                    if (state.hasMore) {
                        viewBinding.smartRefreshLayout.hasMoreData()
                    } else {
                        viewBinding.smartRefreshLayout.noMoreData()
                    }
                }
                is DataState.FailRefresh -> {
                    viewBinding.smartRefreshLayout.finishRefresh()
                    // A failure keeps any orders already listed and only replaces a placeholder
                    // with the error entry, so the toast is the sole sign of failure over existing
                    // data.
                    if (mAdapter.items.none { it is OrderItem }) {
                        mAdapter.items = listOf(EmptyErrorBean())
                        mAdapter.notifyDataSetChanged()
                    }
                    toast(state.exc)
                }
                is DataState.SuccessMore -> {
                    viewBinding.smartRefreshLayout.finishLoadMore()
                    // Appends the new page to what is listed: 10 orders plus a page of 10 gives
                    // 20, and a null page adds nothing.
                    mAdapter.items = mAdapter.items + (state.newData ?: listOf())
                    mAdapter.notifyDataSetChanged()
                    if (state.hasMore) {
                        viewBinding.smartRefreshLayout.hasMoreData()
                    } else {
                        viewBinding.smartRefreshLayout.noMoreData()
                    }
                }
                is DataState.FailMore -> {
                    viewBinding.smartRefreshLayout.finishLoadMore()
                    toast(state.exc)
                }
                else -> {}
            }
        })
    }

    private fun addOnClick() {
        // Load-more sends the planId of the last listed order; with no order listed, no request
        // is made.
        viewBinding.smartRefreshLayout.setOnLoadMoreListener(label@ {
            val item = mAdapter.items.filterIsInstance<OrderItem>().lastOrNull()
                ?: return@label

            mViewModel.requestPushOrder("${item.planId}")
        })
        viewBinding.smartRefreshLayout.setOnRefreshListener {
            requestData()
        }
        // Both gestures start off; the first SuccessRefresh turns refresh on and decides load-more
        // from the page size.
        viewBinding.smartRefreshLayout.setEnableLoadMore(false)
        viewBinding.smartRefreshLayout.setEnableRefresh(false)
    }

    private fun registerAdapter() {
        mAdapter.register(OrderItem::class.java, MyTuiDanAdapter {
            // Any fractional part of the amount is dropped; a missing config gives 0.
            val maxRewardAmount = mViewModel.interactiveConfig.value?.data?.maxRewardAmount?.toInt() ?: 0
            val dialog = RewardDialog.newInstance()
            // The dialog returns the chosen amount and the password, which are sent together with
            // this order's planId.
            dialog.mCallBack = { amount, pwd ->
                mViewModel.requestReward(amount, "${it.planId}", pwd)
            }
            dialog.name = it.expertName ?: ""
            dialog.maxRewardAmount = maxRewardAmount
            dialog.show(childFragmentManager)
        }.apply {
            // Tapping a row opens the order's details, keyed by its planId as a string.
            setOnItemClick {
                PushOrderDetailsFragment.startFragment(this@MyPushOrderFragment.mContext, "${it.planId}")
            }
        })

        mAdapter.register(LoadingBean::class.java, LoadingItem())

        mAdapter.register(EmptyErrorBean::class.java, EmptyErrorCPItem(callRetry = {
            requestData()
        }))

        // Attached only after all three item types are registered, so every item the observer sets
        // has a binder.
        viewBinding.recyclerview.adapter = mAdapter
    }

    private fun requestData() {
        // An empty planId asks for the first page; refresh and the error entry's retry both come
        // here.
        mViewModel.requestPushOrder("")
    }

    override fun lazyInit() {
        // Reads back the JSON that newInstance wrote under the same key.
        arguments?.getString(INTENT_KEY_DATA)?.let {
            incomeBean = GsonUtils.fromJson(it, IncomeBean::class.java)
        }

        incomeBean?.let {
            // The labels come from string resources, and the amount is shown as pushOrderIncome
            // holds it.
            viewBinding.tvEarnings.text = xmlToString(com.cv.impl.R.string.推单总收益)
            viewBinding.tvNumber.text = it.pushOrderIncome
            viewBinding.tvPeople.text = xmlToString(rdc.live.xpj8160.R.string.元)
        }

        // Listeners, item types and the observer are all in place before the first request is
        // made.
        addOnClick()
        registerAdapter()
        addObserve()
        //请求数据
        requestData()
    }

    companion object {
        private const val INTENT_KEY_DATA = "INTENT_KEY_DATA"

        @JvmStatic
        fun newInstance(incomeBean: IncomeBean) = MyPushOrderFragment().apply {
            arguments = Bundle().apply {
                putString(INTENT_KEY_DATA, GsonUtils.toJson(incomeBean))
            }
        }
    }
}
