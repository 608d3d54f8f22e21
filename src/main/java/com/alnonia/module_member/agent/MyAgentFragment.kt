/*
 * Shows the member's own agent summary: yesterday's rebates, agent level, upgrade requirements and
 * downline member counts. lazyInit wires the views, registers observer() on the view model's
 * LiveData and then asks for the data. Each result updates the screen. A failed load leaves the
 * loading view up with one of two retry texts. Tapping the loading view resends the request only
 * while it shows one of those texts. The companion's startFragment is the entry point; it skips
 * the open when this page is already on top or was opened within the last two seconds.
 */
package com.alnonia.module_member.agent

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.NetworkUtils
import com.cv.impl.R
import com.cv.impl.ext.toDoubleMy
import com.cv.impl.ext.xmlToString
import com.cv.impl.ext.xmlToast
import com.alnonia.module_member.agent.viewmodel.AgentViewModel
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentMyAgentBinding
import com.alnonia.module_member.utils.DateUtil
import com.alnonia.module_member.utils.fromHtml
import rdc.live.common.ext.click
import rdc.live.common.ext.gone
import rdc.live.common.ext.mStatusBarHeight
import rdc.live.common.ext.visible
import rdc.live.common.live.MyObserver
import rdc.live.common.util.CoinUtils
import rdc.live.coremodel.datamodel.http.entities.agent.AgentInfoBean
import rdc.live.coremodel.datamodel.http.entities.member.MyAgentBean

class MyAgentFragment: CommBindFragment<FragmentMyAgentBinding>(){

    private var level = 0
    private var mType = 1

    /**
     * Created on first access, so the view model exists before observer() subscribes to it and
     * before requestMyAgentInfo is called.
     */
    internal val mViewModel by lazy {
        AgentViewModel()
    }
    private val 人 = R.string.人.xmlToString()
    private val 人s = R.string.人s.xmlToString()  // the plural text, read from its own resource (it read 人's)

    /**
     * For Chinese locales the suffix is joined directly, for example 3 gives "3人". Otherwise only
     * counts above 1 take 人s: 3 gives "3 " plus 人s, while 1 and 0 both use 人.
     */
    private fun Int.formatPerson(): String {
        return if (DateUtil.isZH_CN()) {
            "${this}人"
        } else {
            if (this > 1)
                "${this} ${人s}"
            else
                "${this} ${人}"
        }
    }

    /**
     * Assigned at the start of lazyInit; the success branch of observer() hides it, so it must be
     * set before any result arrives.
     */
    lateinit var loadingView: View

    companion object {
        /**
         * Lives in the companion object, so the two-second filter applies across all instances in
         * the process, not per fragment.
         */
        private var mLastOpenTime = 0L
        fun startFragment(context: Context) {
            val last = ActivityUtils.getTopActivity()
            if (last is FragmentParentActivity &&
                last.mFragmentName == MyAgentFragment::class.java.name) {
                return    //已经在打开的页面,避免重叠
            }
            // Worked case: last open at 10000 ms and a tap at 11500 ms gives 1500, which is under
            // 2000, so nothing opens.
            val current = System.currentTimeMillis()
            if (current - mLastOpenTime < 2000) {   //2秒之内的重复点击需要过滤
                return
            }
            // Updated only when an open actually goes ahead, so filtered taps do not extend the
            // window.
            mLastOpenTime = current
            FragmentParentActivity.startFragment(context, MyAgentFragment::class.java, Bundle())
        }
    }


    override fun lazyInit() {

        loadingView = viewBinding.tvLoading
        loadingView.visible()
        viewBinding.flTitleParent.setPadding(0, mActivity.mStatusBarHeight, 0, 0)
        // The observer is registered before the request is sent so that the result is handled by
        // the code below.
        observer()
        mViewModel.requestMyAgentInfo()

        viewBinding.flTitle.titleName.text = R.string.我的代理.xmlToString()

        //代理说明
        viewBinding.clAgentDesc.setOnClickListener {
            AgentDescriptionFragment.startFragment(mContext)
        }
        //佣金记录
        viewBinding.clCommissionRecord.setOnClickListener {
            CommissionRecordFragment.startFragment(mContext)
        }
        //代理数据
        viewBinding.clProxyData.setOnClickListener {
            // The agent-data page is opened with an empty AgentInfoBean and the 自身 label.
            ProxyDataFragment.startFragment(mContext, R.string.代理数据.xmlToString(),
                AgentInfoBean(0L, ""), R.string.自身.xmlToString())
        }


        viewBinding.flTitle.ivBack.let {
            it.click {
                mActivity.finish()
            }
        }

        // 仅在加载失败时点击重试
        viewBinding.tvLoading.click {
            // The label doubles as a state flag: while it shows the loading text, taps match
            // neither failure string and send no duplicate request.
            val text = viewBinding.tvLoading.text.toString()
            if (text == R.string.加载失败点击屏幕重试.xmlToString() ||
                text == R.string.网络异常点击屏幕重试.xmlToString()) {
                viewBinding.tvLoading.text = rdc.live.xpj8160.R.string.加载中.xmlToString()
                mViewModel.requestMyAgentInfo()
            }
        }

    }


    @SuppressLint("SetTextI18n")
    fun observer() {
        mViewModel.myAgentDataLiveData.observe(this, MyObserver {
            when (it) {
                is DataState.Start -> {
                }
                is DataState.SuccessRefresh -> {
                    loadingView.gone()
                    val data = it.data?.data
                    // Any payload that is not a MyAgentBean leaves bean null, so every field below
                    // falls back to zero or "0.000".
                    val bean = if (data is MyAgentBean) {
                        data
                    } else {
                        null
                    }
                    CoinUtils.showBalance(viewBinding.tvYesterdayEarningAmt, bean?.lastRebateAmount?.toDoubleMy() ?: 0.0)
                    CoinUtils.showBalance(viewBinding.tvYesterdayDirectEarningAmt, bean?.oneLevelLastRebateAmount?.toDoubleMy() ?: 0.0)
                    CoinUtils.showBalance(viewBinding.tvYesterdaySecondEarningAmt, bean?.twoLevelLastRebateAmount?.toDoubleMy() ?: 0.0)
                    viewBinding.tvAgentLevelAmt.text = " ${bean?.agencyLevel ?: 0}" + R.string.级.xmlToString()
                    val numSpread = bean?.requireSpreadNum ?: 0
                    val numRecharge = bean?.requireRechargeAmount?.toString() ?: "0.000"
                    val numBet = bean?.requireBetAmount?.toString() ?: "0.000"
                    // The template takes the spread count, recharge amount and bet amount in that
                    // order. The formatted result is parsed as HTML so markup in the resource is
                    // rendered.
                    viewBinding.tvConditionUpgrade.text = String.format(R.string.升级还需推广.xmlToString(),numSpread.toString(),numRecharge,numBet).fromHtml()
                    viewBinding.tvCumulativeIncomeAmt.text = bean?.totalRebateAmount?.toString() ?: "0.000"  //累计收益

                    viewBinding.tvDirectUnderAmt.text = (bean?.oneLevelMembers ?: 0).formatPerson()  //直属下级
                    viewBinding.tvNewAddAmt.text = (bean?.oneLevelRegisterMembers ?: 0).formatPerson()  //新增下级
                    viewBinding.tvSecondFloorAmt.text = (bean?.twoLevelMembers ?: 0).formatPerson()   //二级总成员
                    viewBinding.tvSecondAddAmt.text = (bean?.twoLevelRegisterMembers ?: 0).formatPerson()  //二级新增

                    // The hint and its click handlers are cleared on every success, so a later
                    // result without soonOK hides a hint left over from an earlier one.
                    viewBinding.tvDes.gone()   //即将生效x级代理
                    viewBinding.ivQuestion.gone()
                    viewBinding.tvDes.setOnClickListener(null)
                    viewBinding.ivQuestion.setOnClickListener(null)
                    if (bean?.soonOK == true) {
                        viewBinding.tvDes.visible()
                        viewBinding.ivQuestion.visible()
                        // Falls back to "1" when soonOK is set but no soonLevel is given.
                        viewBinding.tvDes.text = String.format(R.string.即将生效x级代理.xmlToString(), bean.soonLevel ?: "1")
                        viewBinding.tvDes.click {
                            R.string.代理升级说明.xmlToast()
                        }
                        viewBinding.ivQuestion.click {
                            R.string.代理升级说明.xmlToast()
                        }
                    }

                }
                is DataState.FailRefresh -> {
                    // The loading view stays visible here. Which of the two texts is shown depends
                    // on connectivity, and both are the texts the retry tap checks for.
                    if (NetworkUtils.isConnected()) {
                        viewBinding.tvLoading.text = R.string.加载失败点击屏幕重试.xmlToString()
                    } else {
                        viewBinding.tvLoading.text = R.string.网络异常点击屏幕重试.xmlToString()
                    }
                }
                else -> {
                }
            }
        })
    }

}
