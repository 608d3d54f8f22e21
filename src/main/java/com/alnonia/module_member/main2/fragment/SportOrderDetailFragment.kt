/*
 * Shows one sports bet order, fetched by its id. A static entry point checks login and blocks
 * repeat opens, then hosts the fragment in a parent activity; lazyInit reads the id, wires the
 * buttons and the bet list, and requests the detail. One observer on the order stream swaps a
 * loading label with the scroll view and fills the fields on success. A second observer on the
 * cancel stream shows a dialog and reloads the detail once a cancel succeeds. The loading label
 * also works as a retry button, but only while it shows one of the two failure texts.
 */
package com.alnonia.module_member.main2.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.NetworkUtils
import com.cv.impl.R
import com.cv.impl.ext.setNumber2Point
import com.cv.impl.ext.toDoubleMy
import com.cv.impl.ext.xmlToString
import com.cv.impl.utils.UserManager
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.net.SportOrderDetailBean
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentSportOrderDetailBinding
import com.alnonia.module_member.main2.sport.BetInfoAdapter
import com.alnonia.module_member.main2.viewmodel.SportOrderViewModel
import com.alnonia.module_member.utils.DateUtil
import androidx.recyclerview.widget.LinearLayoutManager
import rdc.live.common.ext.click
import rdc.live.common.ext.gone
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.to2point
import rdc.live.common.ext.toast
import rdc.live.common.ext.visible
import rdc.live.common.live.MyObserver
import rdc.live.common.util.MyString
import rdc.live.common.util.UIUtils

class SportOrderDetailFragment : CommBindFragment<FragmentSportOrderDetailBinding>() {

    /**
     * Created in lazyInit, so it is null until then; the safe call in setBetDetailData skips the
     * list while it is null.
     */
    private var morePlayAdapter: BetInfoAdapter? = null
    /**
     * Read from the arguments, or empty if they are missing; it is passed to both the detail
     * request and the cancel request.
     */
    private var mOrderId = ""

    private val mViewModel by lazy { SportOrderViewModel() }

    companion object {

        private const val INTENT_KEY_ORDER_ID = "INTENT_KEY_ORDER_ID"
        /**
         * Lives in the companion, so it is shared by every call in the process; only accepted
         * opens update it.
         */
        private var mLastOpenTime = 0L

        /**
         * The lock on the companion keeps one caller's time check and update from interleaving
         * with another's.
         */
        @Synchronized
        fun startFragment(context: Context, orderId: String) {
            // When logged out, the call opens login and returns before the time check, so
            // mLastOpenTime is left unchanged.
            if (!UserManager.isLogin()) {
                UIUtils.openLoginActivity()
                return
            }

            val activity = ActivityUtils.getTopActivity()
            // Blocks stacking a second detail screen on this one, even for a different order id.
            if (activity is FragmentParentActivity && activity.mFragmentName == SportOrderDetailFragment::class.java.name) {
                return
            }

            // Example: after an accepted open at time t, a call at t+1500 ms is dropped and a call
            // at t+2500 ms passes and resets the window.
            if (System.currentTimeMillis() - mLastOpenTime < 2000) {
                return
            } else {
                mLastOpenTime = System.currentTimeMillis()
            }

            val bundle = Bundle()
            bundle.putString(INTENT_KEY_ORDER_ID, orderId)
            FragmentParentActivity.startFragment(context, SportOrderDetailFragment::class.java, bundle)
        }
    }

    private fun addListener() {
        // On failure only the label text changes; the visibility set by Start stays as it was, so
        // the content remains hidden.
        mViewModel.orderLiveData.observe(this, MyObserver {
            when (it) {
                is DataState.Start -> {
                    viewBinding.tvLoading.text = xmlToString(rdc.live.xpj8160.R.string.加载中)
                    viewBinding.tvLoading.visible()
                    viewBinding.scrollView.gone()
                }

                is DataState.SuccessRefresh -> {
                    viewBinding.tvLoading.gone()
                    viewBinding.scrollView.visible()
                    it.data?.run {
                        fillData(this)
                    }

                }
                is DataState.FailRefresh -> {
                    // These two texts must match the ones compared in the tvLoading click handler,
                    // or retry stops working.
                    if (NetworkUtils.isConnected()) {
                        viewBinding.tvLoading.text = xmlToString(R.string.加载失败点击屏幕重试)
                    } else {
                        viewBinding.tvLoading.text = xmlToString(R.string.网络异常点击屏幕重试)
                    }
                }
                else -> {}
            }
        })
        mViewModel.cancelLiveData.observe(this, MyObserver {
            when (it) {
                is DataState.Start -> {
                    mLoadingDialog?.show()
                }
                is DataState.SuccessRefresh -> {
                    mLoadingDialog?.dismiss()
                    // Reloading runs through orderLiveData again, so the content is hidden briefly
                    // and the status label and cancel button are refreshed.
                    mViewModel.orderDetail(mOrderId)
                }
                is DataState.FailRefresh -> {
                    mLoadingDialog?.dismiss()
                    it.exc.toast()
                }
                else -> {}
            }
        })
    }

    private fun fillData(bean: SportOrderDetailBean) {
        viewBinding.orderMoneyValue.setNumber2Point(MyString.valueOf(bean.betAmount.to2point().toDoubleMy()*bean.rate.to2point().toDoubleMy()))
        viewBinding.winMoneyValue.setNumber2Point(MyString.valueOf(bean.winAmount.to2point().toDoubleMy() * bean.rate.to2point().toDoubleMy()))
        // A blank createTime falls back to 0; text that is not a number makes toLong throw.
        val orderLongTime = if(bean.createTime.isNullOrBlank()) 0L else bean.createTime.toLong()
        viewBinding.weOrderTimeValue.setText(DateUtil.formatLongTime(orderLongTime, DateUtil.formatFrontOne()))
        viewBinding.orderNumberValue.setText(bean.orderNo)
        viewBinding.passTypeColonValue.setText(bean.passType)
        viewBinding.betCountValue.setText(bean.betCount)
        viewBinding.betMultipleValue.setText(bean.times)
        // This must run after createTime is parsed above, because setBetDetailData overwrites
        // createTime with formatted text, which toLong could no longer parse.
        setBetDetailData(bean)
    }

    private fun setBetDetailData(bean: SportOrderDetailBean) {
        val time = if (bean.createTime.isNullOrBlank()) 0L else bean.createTime.toLong()
        bean.createTime = DateUtil.formatLongTime(time, DateUtil.formatFrontOne())
        // The record list is copied into a mutable list before it is handed to the adapter.
        morePlayAdapter?.setNewInstance(bean.recordList.toMutableList())
        val orderStatus = bean.status
        // An order not yet settled (awaiting payment or the draw) can be cancelled.
        viewBinding.cancelOrder.visibility = if (orderStatus == "1" || orderStatus == "2" || orderStatus == "3") View.VISIBLE else View.GONE

        // Status codes not listed here leave winFlag showing whatever text it last had.
        when(orderStatus) {
            //待扣款
            "1" -> {
                viewBinding.winFlag.setText(R.string.待扣款)
            }
            "2", "3" -> {
                viewBinding.winFlag.setText(R.string.待开奖)
            }
            "5", "7" -> {
                viewBinding.winFlag.setText(R.string.未中奖)
            }
            "6" -> {
                viewBinding.winFlag.setText(R.string.恭喜中奖)
            }
            "10" -> {
                viewBinding.winFlag.setText(R.string.已撤单)
            }
            "11" -> {
                viewBinding.winFlag.setText(R.string.处理失败)
            }
            "12" -> {
                viewBinding.winFlag.setText(R.string.扣款失败)
            }
            "20" -> {
                viewBinding.winFlag.setText(R.string.异常订单)
            }
        }

        // An unknown bunchType clears the label, while an unknown status leaves its label as it
        // was.
        when(bean.bunchType) {
            "1" -> viewBinding.lotteryTypeName.setText(R.string.胜平负)
            "2" -> viewBinding.lotteryTypeName.setText(R.string.比分)
            "3" -> viewBinding.lotteryTypeName.setText(R.string.进球数)
            "4" -> viewBinding.lotteryTypeName.setText(R.string.半全场)
            "5" -> viewBinding.lotteryTypeName.setText(R.string.混合过关)
            else -> {
                viewBinding.lotteryTypeName.setText("")
            }
        }
    }

    override fun lazyInit() {
        viewBinding.layoutTop.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        mOrderId = arguments?.getString(INTENT_KEY_ORDER_ID).orEmpty()
        viewBinding.ivBack.pressEffectAlpha()
        viewBinding.cancelOrder.pressEffectAlpha()
        viewBinding.ivBack.click {
            mActivity.onBackPressed()
        }
        viewBinding.cancelOrder.click {
            // A cancel tap is ignored while a detail load is in progress; a cancel request that is
            // already running is not checked here.
            if (mViewModel.orderLiveData.value is DataState.Start) {
                return@click
            }
            mViewModel.orderCancel(mOrderId)
        }

        // The list cannot scroll by itself, so it moves with the enclosing scrollView.
        val layoutManager: LinearLayoutManager = object : LinearLayoutManager(mContext) {
            override fun canScrollVertically(): Boolean {
                //禁止RecyclerView滚动
                return false
            }
        }

        morePlayAdapter = BetInfoAdapter(com.alnonia.module_member.R.layout.sport_bet_info, null).apply {
            viewBinding.betList.adapter = this
        }
        viewBinding.betList.layoutManager = layoutManager

        // The observers are registered before the first orderDetail call, so its Start state is
        // delivered to them.
        addListener()

        viewBinding.tvLoading.click {
            val loadingText = viewBinding.tvLoading.text.toString()
            // The label acts as a button only while it shows a failure text; taps on the loading
            // text do nothing. The loading text is set right away, before the view model reports
            // Start.
            if (loadingText == xmlToString(R.string.加载失败点击屏幕重试) || loadingText == xmlToString(
                    R.string.网络异常点击屏幕重试
                )
            ) {
                viewBinding.tvLoading.text = xmlToString(rdc.live.xpj8160.R.string.加载中)
                mViewModel.orderDetail(mOrderId)
            }
        }
        mViewModel.orderDetail(mOrderId)
    }
}
