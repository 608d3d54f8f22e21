/*
 * Shows a sports bet order in a dialog. The caller sets data, showGoDetail and confirmClick before
 * showing it. initView then builds the bet list and fills the labels through fillData and
 * setBetDetailData. It also observes the shared balance and coin-type live data to keep the header
 * current. Both confirm controls pass the order number to confirmClick and then dismiss.
 */
package com.alnonia.module_member.main2.dialog

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.cv.impl.bean.CoinTypeBean
import com.cv.impl.constant.AppBaseLiveData
import com.cv.impl.ext.toDoubleMy
import com.alnonia.module_member.R
import com.alnonia.module_member.bean.net.SportOrderDetailBean
import com.alnonia.module_member.databinding.DialogSportOrderDetailBinding
import com.alnonia.module_member.main2.sport.BetInfoAdapter
import com.alnonia.module_member.utils.DateUtil

import rdc.live.common.base.BaseBindFragmentDialog
import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.to3pointDown
import rdc.live.common.ext.visibleGone
import rdc.live.common.live.MyObserver
import rdc.live.common.util.CoinUtils

class SportOrderDetailDialog : BaseBindFragmentDialog<DialogSportOrderDetailBinding>() {

    /**
     * Read only once, in initView, so it must be set before the view is created; later changes are
     * not shown.
     */
    var data: SportOrderDetailBean? = null

    /**
     * When true, the order-info link and more icon show and close is hidden; when false, this
     * flips and the adapter's show1And4 is turned off.
     */
    var showGoDetail = true

    companion object {
        fun newInstance(outside: Boolean = true) =
            SportOrderDetailDialog().apply {
                this.setCanTouchOutside(outside)
            }
    }

    private var morePlayAdapter: BetInfoAdapter? = null

    private fun fillData(bean: SportOrderDetailBean) {
        // The amount is betAmount times rate, so "10" and "1.5" give 15.0 before to3pointDown
        // formats it.
        viewBindingDialog.orderMoneyValue.text =
            to3pointDown(bean.betAmount.toDoubleMy()  * bean.rate.toDoubleMy())


        // A null or blank createTime becomes 0. This must run before setBetDetailData, which
        // replaces createTime with formatted text that toLong cannot parse.
        viewBindingDialog.weOrderTimeValue.text = DateUtil.formatLongTime(
            (bean.createTime?.takeIf { it.isNotBlank() })?.toLong() ?: 0,
            DateUtil.formatFrontOne()
        )

        viewBindingDialog.orderNumberValue.text = bean.orderNo
        viewBindingDialog.passTypeColonValue.text = bean.passType
        viewBindingDialog.betCountValue.text = bean.betCount
        viewBindingDialog.betMultipleValue.text = bean.times

        setBetDetailData(bean)
    }

    /**
     * 投注详情
     */
    private fun setBetDetailData(bean: SportOrderDetailBean) {
        //格式化时间
        bean.createTime = DateUtil.formatLongTime(
            bean.createTime?.takeIf { it.isNotBlank() }?.toLong() ?: 0, DateUtil.formatFrontOne()
        )
        // The adapter stays null until initView assigns it, so calling this earlier fills nothing.
        morePlayAdapter?.run {
            setNewInstance(bean.recordList.toMutableList())
        }
    }


    /**
     * Gets the order number, or an empty string when data is null.
     */
    var confirmClick: ((orderNumber: String) -> Unit)? = null

    override fun initView() {
        // Turns off vertical scrolling of betList.
        val manager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        viewBindingDialog.run {
            visibleGone(tvOrderInfo, showGoDetail)
            visibleGone(ivMore, showGoDetail)
            visibleGone(ivClose, !showGoDetail)

            val morePlayAdapter = BetInfoAdapter(
                R.layout.sport_bet_info,
                null,

                ).apply {
                if (!showGoDetail) {
                    show1And4 = false
                }
            }
            // Stored before fillData runs so that setBetDetailData can reach the adapter.
            this@SportOrderDetailDialog.morePlayAdapter = morePlayAdapter
            betList.adapter = morePlayAdapter
            betList.layoutManager = manager
            data?.also {
                fillData(it)
            }
            ivRecharge.pressEffectAlpha()
            ivClose.pressEffectAlpha()
            ivClose.click {
                dismissAllowingStateLoss()
            }
            ivRecharge.click {
                ARouter.getInstance().build("/member/aty/rechargeCenter").navigation()
            }
            // Both observers are tied to this dialog's lifecycle.
            AppBaseLiveData.balanceLiveData.observe(this@SportOrderDetailDialog, MyObserver<Double> {
                CoinUtils.showBalance(viewBindingDialog.tvMoney, it)
            })
            AppBaseLiveData.coinTypeLiveData.observe(this@SportOrderDetailDialog, MyObserver<CoinTypeBean?> {
                CoinUtils.loadIcon(viewBindingDialog.ivRefresh, it)
            })

            // The confirm button and the order-info link act alike: callback first, then dismiss.
            confirmOrder.click {
                confirmClick?.invoke(data?.orderNo ?: "")
                dismissAllowingStateLoss()
            }
            tvOrderInfo.click {
                confirmClick?.invoke(data?.orderNo ?: "")
                dismissAllowingStateLoss()
            }
        }

    }

    fun show(fragmentManager: FragmentManager) {
        // Always uses the same fixed tag.
        show(fragmentManager, "SportOrderDetailDialog")
    }


}
