/*
 * Shows a VIP user's weekly or monthly red packet. It loads a detail record through
 * RedEnvelopeViewModel, picks the entry whose awardType matches the selected tab, and draws its
 * amount, status text and pickup button. initCenterView reads the start argument, wires the
 * toolbar, the pickup click and the week/month tabs, and shows the loading state. lazyInit then
 * observes the detail LiveData, which fills listBean, cumulativeAmount and mCurrentVip before
 * showing content. The child RedEnvelopeRecordFragment is given the current awardType whenever it
 * changes, and startFragment opens this screen inside FragmentParentActivity.
 */
package com.alnonia.module_member.vip

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.MyToastUtils
import com.blankj.utilcode.util.ScreenUtils
import com.cv.impl.ext.loadHead
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.R
import com.alnonia.module_member.bean.local.RedPacketBean
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentRedEnvelopeAcquisitionBinding
import com.alnonia.module_member.dialog.NoticeDialog
import com.alnonia.module_member.main3.fragment.RedEnvelopeRecordFragment
import com.alnonia.module_member.main3.viewmodel.RedEnvelopeViewModel
import com.alnonia.module_member.utils.DateUtil
import java.util.Locale
import rdc.live.common.ext.click
import rdc.live.common.ext.dp2px
import rdc.live.common.ext.formatMoney
import rdc.live.common.ext.toDecimal
import rdc.live.common.ext.xmlToColor
import rdc.live.common.live.MyObserver
import rdc.live.coremodel.livedata.AppLiveData
import rdc.live.coremodel.util.MMkvCoreUtils

/**
 * VIP红包领取
 */
class RedEnvelopeAcquisitionFragment : CommBindFragment<FragmentRedEnvelopeAcquisitionBinding>() {

    /**
     * Created on first access without synchronization and scoped to this fragment.
     */
    val viewModel: RedEnvelopeViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(RedEnvelopeViewModel::class.java)
    }

    /**
     * Red packet currently drawn on the card; the pickup click reads it and changes its status.
     */
    var bean: RedPacketBean? = null
    /**
     * Entries from the last detail response, searched on every tab switch; it stays null until
     * lazyInit's observer fires, so switching tabs earlier draws nothing.
     */
    private var listBean: List<RedPacketBean>? = null

    //1 周红包 2 月红包
    var awardType = 1

    //累计领取的红包金额
    var cumulativeAmount: String = ""

    //当前对应的VIP等级
    private var mCurrentVip: String? = null

    /**
     * Each call first resets the card to a disabled grey look, then the status branch enables or
     * recolours it, so the card is fully redrawn whatever the previous bean was. The requirement
     * strings and title suffix come from the week fields when awardType is 1 and from the month
     * fields otherwise. A status outside 1 to 5 keeps the grey disabled card with the receive-time
     * text.
     */
    @SuppressLint("SetTextI18n")
    fun setRedEnvelopeData(bean: RedPacketBean) {
        this.bean = bean

        val betStr: String
        val rechargeStr: String
        val titleStr: String
        if (bean.awardType == 1) {
            betStr = bean.weekBet
            rechargeStr = bean.weekRecharge
            titleStr = "%s\n周红包"
        } else {
            betStr = bean.monthBet
            rechargeStr = bean.monthRecharge
            titleStr = "%s\n月红包"
        }

        with(viewBinding.weekPickupView) {
            isEnabled = false
        }
        with(viewBinding.weekAmountView) {
            setTextColor(rdc.live.xpj8160.R.color.color_999999.xmlToColor())
        }
        with(viewBinding.weekLayout) {
            setBackgroundResource(R.drawable.bg_welfare_red_envelope_false)
        }
        // For example, awardAmount "8.88" with awardType 1 shows "8.88" on one line and 周红包 below
        // it.
        viewBinding.weekAmountView.text = titleStr.format(bean.awardAmount)
        viewBinding.dateViewOne.text =
            "领取时间:%s".format(DateUtil.formatLongTime(bean.receiveTime, DateUtil.formatFrontOne2()))
        when (bean.status) {
            1 -> {
                viewBinding.weekAmountView.setTextColor(rdc.live.xpj8160.R.color.color_C62430.xmlToColor())
                // The amount becomes a dash, and the level shown is mCurrentVip from the detail,
                // else the stored user's vipLevel, else 0.
                viewBinding.weekAmountView.text = "━"
                viewBinding.dateViewOne.text = "VIP${mCurrentVip
                    ?: (MMkvCoreUtils.myInfoData?.vipLevel ?: 0)}暂无红包，请升级"
                //未达到
            }
            2, 4 -> {
                // Both requirements go on two lines when both are non-empty, otherwise only the
                // non-empty one; when both are empty, the receive-time text set above stays.
                if (betStr.isNotEmpty() && rechargeStr.isNotEmpty()) {
                    viewBinding.dateViewOne.text =
                        "有效投注为%s才能领取\n充值为%s才能领取".format(betStr, rechargeStr)
                } else {
                    if (betStr.isNotEmpty()) {
                        viewBinding.dateViewOne.text = "有效投注为%s才能领取".format(betStr)
                    } else if (rechargeStr.isNotEmpty()) {
                        viewBinding.dateViewOne.text = "充值为%s才能领取".format(rechargeStr)
                    }
                }
            }
            5 -> {
                //可领取
                with(viewBinding.weekPickupView) {
                    // Status 5 is the only branch that leaves the pickup button enabled.
                    isEnabled = true
                }
                viewBinding.weekAmountView.setTextColor(rdc.live.xpj8160.R.color.color_C62430.xmlToColor())
                viewBinding.weekLayout.setBackgroundResource(R.drawable.bg_welfare_red_envelope_true)
            }
            3 -> {
                //已过期
                viewBinding.dateViewOne.text = "已过期"
                viewBinding.weekAmountView.setTextColor(rdc.live.xpj8160.R.color.color_C62430.xmlToColor())
                viewBinding.weekLayout.setBackgroundResource(R.drawable.bg_welfare_red_envelope_true)
            }
        }
    }

    //监听
    override fun initCenterView() {
        // With no arguments, awardType keeps its default of 1.
        arguments?.let {
            awardType = it.getInt(AWARD_TYPE)
        }
        viewBinding.toolbarView.titleName.setText("VIP红包")
        viewBinding.toolbarView.toolbarRight.setText("红包说明")
        viewBinding.toolbarView.ivBack.click {
            requireActivity().finish()
        }
        viewBinding.toolbarView.toolbarRight.click {
            VIPRedEnvelopeExplainFragment.startFragment(context, 2)
        }
        val fragment =
            childFragmentManager.findFragmentById(R.id.contentView) as RedEnvelopeRecordFragment
        fragment.transYEmptyView(30.dp2px())
        fragment.setAwardType(awardType)

        viewBinding.weekPickupView.click {
            // Does nothing if no bean has been drawn yet.
            this.bean?.let { bean ->
                viewModel.vipRedEnvelopePickUp(bean.id) {
                    if (it.code == 200) {
                        // On code 200 the bean is marked 4 locally and redrawn without a refetch,
                        // so it falls into the 2,4 branch with the button disabled. The shown
                        // total adds this award to cumulativeAmount, for example 100.00 plus 8.88
                        // displays 108.88.
                        bean.status = 4
                        setRedEnvelopeData(bean)
                        viewBinding.moneyView.text =
                            cumulativeAmount.toDecimal().add(bean.awardAmount.toDecimal())
                                .formatMoney(false)
                        fragment.setAwardType(awardType)
                        // 居中提示领取结果
                        val message = "领取成功！"
                        // The centred toast appears only while the app is in the foreground and
                        // the text is not "null" in any case, does not contain "cancelled" and has
                        // no hexadecimal-digit character; any earlier toast is cancelled first.
                        if (!message.isBlank() && AppUtils.isAppForeground()) {
                            val lowerMessage = message.toString().lowercase(Locale.ROOT)
                            if (lowerMessage != "null"
                                && !message.toString().contains("cancelled")
                                && !message.toString().contains(Regex("[0-9a-fA-F]"))
                            ) {
                                MyToastUtils.cancel()
                                MyToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(message)
                            }
                        }
                    } else {
                        // Any code other than 200 shows the server's msg in a dialog that can't be
                        // dismissed by back or by touching outside, with its width derived from
                        // the screen width.
                        NoticeDialog.newInstance()
                            .setTitle(com.cv.impl.R.string.温馨提示.xmlToString())
                            .setContent(it.msg)
                            .setJsonName1("notice_no_loop.json")
                            .setJsonName2("notice_loop.json")
                            .setConfirmText(com.cv.impl.R.string.我知道了.xmlToString())
                            .setMGravity(Gravity.CENTER)
                            .setMWidth((ScreenUtils.getScreenWidth() * 0.7777778f).toInt())
                            .setCanTouchOutside(false)
                            .apply { isCancelable = false }
                            .show(childFragmentManager)
                    }
                }
            }
        }
        // Loading stays visible until the detail observer in lazyInit calls showContent.
        viewBinding.stateLayout.showLoading()
        // The avatar reloads on every user-info update that carries a non-null userInfo.
        AppLiveData.userInfoLiveData.observe(this, MyObserver { data ->
            if (data?.userInfo != null) {
                viewBinding.avatarView.loadHead(data.userInfo?.avatar)
            }
        })

        // The month tab is checked before the listener is attached, so this initial check does not
        // run the listener.
        if (awardType == 2) {
            viewBinding.labelTwoView.check(R.id.monthTabView)
        }

        // Any checked id other than weekTabView maps to 2. The card is redrawn only if listBean
        // has an entry of that type, but the record fragment is always updated.
        viewBinding.labelTwoView.setOnCheckedChangeListener { _, checkedId ->
            awardType = if (checkedId == R.id.weekTabView) {
                1
            } else {
                2
            }

            listBean?.firstOrNull { it.awardType == awardType }?.also {
                setRedEnvelopeData(it)
            }
            fragment.setAwardType(awardType)
        }
    }

    override fun lazyInit() {
        // Each emission replaces the list, total and level, then redraws the entry for the
        // selected awardType; if none matches, the card keeps its previous state.
        viewModel.redEnvelopeDetail.observe(this) { bean ->
            listBean = bean.issueAwardList
            cumulativeAmount = bean.totalAwardAmount
            mCurrentVip = bean.currentVipLevel.toString()
            viewBinding.leveView.text = bean.currentVipLevel.toString()
            viewBinding.moneyView.text = cumulativeAmount.toDecimal().formatMoney(false)
            bean.issueAwardList.firstOrNull { it.awardType == awardType }?.also {
                setRedEnvelopeData(it)
            }
            viewBinding.stateLayout.showContent()
        }
    }

    companion object {

        /**
         * Bundle key written by startFragment and read back in initCenterView.
         */
        private const val AWARD_TYPE = "awardType"

        //最近点击的时间
        private var lastClickTime: Long = 0

        /**
         * Returns without opening when the top activity already hosts this fragment, or when less
         * than 2000 ms have passed since the last accepted call. lastClickTime lives in the
         * companion, so the throttle is shared by every caller.
         */
        fun startFragment(context: Context?, awardType: Int) {
            //存在相同的界面不再打开
            val activity = ActivityUtils.getTopActivity()
            if ((activity is FragmentParentActivity) && activity.mFragmentName == RedEnvelopeAcquisitionFragment::class.java.name) {
                return
            }
            if (System.currentTimeMillis() - lastClickTime < 2000) return
            lastClickTime = System.currentTimeMillis()
            val bundle = Bundle()
            bundle.putInt(AWARD_TYPE, awardType)
            FragmentParentActivity.startFragment(
                context,
                RedEnvelopeAcquisitionFragment::class.java, bundle
            )
        }
    }
}
