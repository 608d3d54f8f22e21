/*
 * Shows the member's VIP privileges: a card banner of levels, a level label strip, and two welfare
 * lists with requirement texts. Level data arrives through vipViewModel.vipInfoList, observed in
 * lazyInit. That observer fills the banner with levels at or above the member's level and the
 * label strip with every level above zero. Selecting a banner page rebuilds the first welfare list
 * through setVipWelfare, and tapping a label rebuilds the second through setOtherData. The
 * isOpenRed flag set by the observer decides whether missing weekly or monthly amounts read "0" or
 * the fallback text, and whether welfare taps open the red envelope screen.
 */
package com.alnonia.module_member.vip

import android.content.Context
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.cv.impl.R
import com.cv.impl.constant.AppBaseLiveData
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.adapter.VipCardAdapter
import com.alnonia.module_member.adapter.VipLabelAdapter
import com.alnonia.module_member.adapter.VipUpgradeInfoAdapter
import com.alnonia.module_member.adapter.VipWelfareAdapter
import com.alnonia.module_member.bean.net.VipWelfareBean
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentVipExclusiveBinding
import com.alnonia.module_member.dialog.WelfareIntroductionDialog
import com.alnonia.module_member.heartwater.viewmodel.HeartWaterViewModel
import com.alnonia.module_member.loan.LoanHomeFragment
import com.alnonia.module_member.lottery.LotteryMainActivity
import com.alnonia.module_member.main3.viewmodel.RedEnvelopeViewModel
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.lxj.xpopup.XPopup
import com.youth.banner.listener.OnPageChangeListener

import rdc.live.common.ext.click
import rdc.live.common.ext.dp2px
import rdc.live.common.ext.formatMoney
import rdc.live.common.ext.toDecimal
import rdc.live.common.ext.xmlToColor
import rdc.live.common.util.SpannUtils
import rdc.live.coremodel.util.MMkvCoreUtils

class VIPExclusiveFragment() : CommBindFragment<FragmentVipExclusiveBinding>() {

    /**
     * Fallback text used for any welfare amount that is missing or hidden, resolved once when the
     * fragment is constructed.
     */
    private val stayTuned: String = xmlToString(R.string.暂无)

    private val cardAdapter = VipCardAdapter()
    private val labelAdapter = VipLabelAdapter()
    private val welfareAdapter = VipWelfareAdapter()
    private val vipInfoAdapter = VipUpgradeInfoAdapter()
    private val welfareAmount: ArrayList<String> = arrayListOf()
    /**
     * Read once at construction, so a level change after the fragment is created is not picked up;
     * it is 0 when no member info is stored.
     */
    private val currentLevel: Int = MMkvCoreUtils.myInfoData?.vipLevel ?: 0
    private val vipUpgradeRequirement: ArrayList<String> = arrayListOf()
    private val vipViewModel: HeartWaterViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[HeartWaterViewModel::class.java]
    }
    private val viewModel: RedEnvelopeViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[RedEnvelopeViewModel::class.java]
    }
    private var isOpenRed: Boolean = false
    private var vipExplain: String? = null

    override fun initCenterView() {
        super.initCenterView()
        viewBinding.toolbarView.titleName.text = xmlToString(R.string.VIP特权)
        viewBinding.vipLabelListView.adapter = labelAdapter
        viewBinding.welfareListView.adapter = welfareAdapter
        viewBinding.welfareListView2.adapter = vipInfoAdapter
        viewBinding.welfareListView2.setHasFixedSize(true)
        viewBinding.welfareListView.addItemDecoration(
            requireContext().dividerBuilder().color(0).size(
                dp2px(6)
            ).build()
        )
        viewBinding.bannerView.setBannerGalleryEffect(20, 10, 1f)
            .setAdapter(cardAdapter)
            .addOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageScrolled(i: Int, v: Float, i1: Int) {
                }

                // Passes changeColor false, so swiping only refreshes the welfare list and leaves
                // the recharge and bet texts from the initial card.
                override fun onPageSelected(position: Int) {
                    val data = cardAdapter.getData(position)
                    setVipWelfare(data, false)
                }

                override fun onPageScrollStateChanged(i: Int) {
                }

            })
        labelAdapter.setOnItemClickListener { adapter, view, position ->
            val item = labelAdapter.getItem(position)
            setOtherData(item)
        }
        welfareAdapter.setOnItemClickListener { adapter, view, position ->
            if ((position == 1 || position == 2) && isOpenRed) {
                RedEnvelopeAcquisitionFragment.startFragment(context, position)
            } else if (position == 3) {
                val baseConfig = AppBaseLiveData.baseConfigLiveData.value
                if (null != baseConfig) {
                    if (baseConfig.showBorrow == 1) {
                        LoanHomeFragment.startFragment(context)
                    }
                }
            }
        }
        viewBinding.topUpView.click {
            ARouter.getInstance().build("/member/aty/rechargeCenter").navigation()
        }
        viewBinding.toolbarView.ivBack.setOnClickListener {
            requireActivity().finish()
        }
        viewBinding.explainView.click {
            // The explanation is fetched once and cached in vipExplain. Later taps reuse it, but
            // an empty or null result makes the next tap fetch again.
            if (vipExplain.isNullOrEmpty()) {
                showLoadingDialog()
                viewModel.vipRedEnvelopeExplain(1) {
                    vipExplain = it
                    hideLoadingDialog()
                    XPopup.Builder(context).dismissOnTouchOutside(true)
                        .asCustom(WelfareIntroductionDialog(requireContext(), vipExplain))
                        .show()
                }
            } else {
                XPopup.Builder(context).dismissOnTouchOutside(true)
                    .asCustom(WelfareIntroductionDialog(requireContext(), vipExplain))
                    .show()
            }
        }
        viewBinding.betView.click {
            LotteryMainActivity.startActivity(mContext)
        }
        // Loading stays visible until the first vipInfoList emission calls showContent.
        viewBinding.stateLayout.showLoading()

    }

    override fun lazyInit() {
        vipViewModel.vipInfoList.observe(this) {
            // Set before setVipWelfare runs below, because that method reads isOpenRed to choose
            // between "0" and the fallback text.
            isOpenRed = it.openRedEnvelope
            viewBinding.stateLayout.showContent()
            // When the current level is null or the award list is empty, content is shown but the
            // banner, labels and welfare lists keep their previous state.
            if (null != it.currentVipLevel && it.vipLevelAwardList.isNotEmpty()) {
                val vipInfo = it.vipLevelAwardList
                val vipTempList = ArrayList<VipWelfareBean>()
                // Example: with currentLevel 2 and levels 0 to 5, the banner gets levels 2 to 5
                // and the level 2 card seeds the welfare list. The label strip gets levels 1 to 5,
                // with level 2 selected.
                vipInfo.forEach { data ->
                    if (data.vipLevel >= currentLevel) {
                        vipTempList.add(data)
                    }
                }
                if (vipTempList.isNotEmpty()) {
                    setVipWelfare(vipTempList.get(0), true)
                }
                cardAdapter.setDatas(vipTempList)
                val temp = arrayListOf<VipWelfareBean>()
                it.vipLevelAwardList.forEach { data ->
                    if (data.vipLevel > 0) {
                        temp.add(data)
                    }
                }
                val orNull = temp.find { data ->
                    data.vipLevel == currentLevel
                }
                // The flag is set on the bean before the list is handed to labelAdapter, and that
                // bean also fills the second welfare list. If no label matches the current level,
                // nothing is selected or filled.
                orNull?.isSelected = true
                orNull?.let { data ->
                    setOtherData(data)
                }
                labelAdapter.setList(temp)
                // Keeps the current label near the start of the strip: level 5 scrolls to position
                // 2, and levels up to 3 scroll to 0.
                viewBinding.vipLabelListView.scrollToPosition(if (currentLevel > 3) currentLevel - 3 else 0)
                // Hidden when the first banner card is the member's own level. An empty banner
                // compares against 0, so a member above every listed level still sees it.
                viewBinding.qualifyLayout.visibility =
                    if (currentLevel == vipTempList.firstOrNull()?.vipLevel ?: 0)
                        View.GONE
                    else View.VISIBLE
            }
        }
    }

    /**
     * Builds five entries in a fixed order: upgrade bonus, weekly award, monthly award, debit
     * amount, fallback. The item-click handler depends on this order. The same list instance is
     * cleared and refilled on every call.
     */
    private fun setVipWelfare(bean: VipWelfareBean, changeColor: Boolean) {
        welfareAmount.clear()
        welfareAmount.add(
            bean.upgradeBouns?.let { formatMoney(it, false) } ?: stayTuned
        )
        welfareAmount.add(
            bean.weekAwardAmount?.let { formatMoney(it, false) } ?: if (isOpenRed) "0" else stayTuned
        )
        welfareAmount.add(
            bean.monthAwardAmount?.let { formatMoney(it, false) } ?: if (isOpenRed) "0" else stayTuned
        )
        val baseConfig = AppBaseLiveData.baseConfigLiveData.value
        // The debit amount is shown unformatted unless showBorrow is loaded and equals 0. A null
        // debit amount shows "0".
        if (baseConfig == null || baseConfig.showBorrow != 0) {
            welfareAmount.add(
                bean.debitAmount ?: "0"
            )
        } else {
            welfareAmount.add(stayTuned)
        }
        welfareAmount.add(stayTuned)
        welfareAdapter.setList(welfareAmount)
        if (changeColor) {
            // Clearing the text first keeps the span builder from appending to the previous card's
            // text. The remaining recharge and bet amounts are taken from the card passed in.
            viewBinding.rechargeAmountView.text = null
            SpannUtils.getBuilder(viewBinding.rechargeAmountView)
                .append("还需 ")
                .append(
                    formatMoney(
                        bean.nextLevelDifferenceRechargeAmount,
                        false
                    )
                )
                .setTextColor(xmlToColor(rdc.live.xpj8160.R.color.color_C62430))
                .build()
            viewBinding.betAmountView.text = null
            SpannUtils.getBuilder(viewBinding.betAmountView)
                .append("还需 ")
                .append(
                    formatMoney(
                        bean.nextLevelDifferencePlayAmount,
                        false
                    )
                )
                .setTextColor(xmlToColor(rdc.live.xpj8160.R.color.color_C62430))
                .build()
        }
    }

    /**
     * Fills the requirement texts and the second welfare list for one level. A null amount sets
     * its text view to null and clears it.
     */
    private fun setOtherData(it: VipWelfareBean) {
        viewBinding.keepDays.text =
            String.format("保级流水(%s天)", it.keepLevelDays)
        viewBinding.stayDownView.text =
            it.keepLevelMinPlayAmount?.let { it1 -> formatMoney(it1, false) }
        viewBinding.accumulatedRecharge.text =
            it.rechargeUpgradeAmount?.let { it1 -> formatMoney(it1, false) }
        viewBinding.liushuiyaoqiuView.text =
            it.upgradeLevelMinPlayAmount?.let { it1 ->
                formatMoney(
                    it1,
                    false
                )
            }
        // The order here differs from setVipWelfare: bonus, weekly, debit, monthly, fallback.
        vipUpgradeRequirement.clear()
        vipUpgradeRequirement.add(
            it.upgradeBouns?.let { formatMoney(it, false) } ?: stayTuned
        )
        vipUpgradeRequirement.add(
            it.weekAwardAmount?.let { formatMoney(it, false) } ?: if (isOpenRed) "0" else stayTuned
        )
        val baseConfig = AppBaseLiveData.baseConfigLiveData.value
        if (baseConfig == null || baseConfig.showBorrow != 0) {
            // The "0" fallback applies only if formatMoney returns null. Unlike setVipWelfare, the
            // debit amount is converted with toDecimal and formatted.
            vipUpgradeRequirement.add(
                formatMoney(
                    it.debitAmount?.toDecimal(),
                    false
                ) ?: "0"
            )
        } else {
            vipUpgradeRequirement.add(stayTuned)
        }
        vipUpgradeRequirement.add(
            it.monthAwardAmount?.let { formatMoney(it, false) } ?: if (isOpenRed) "0" else stayTuned
        )
        vipUpgradeRequirement.add(stayTuned)
        vipInfoAdapter.setList(vipUpgradeRequirement)
    }

    companion object {
        /**
         * Shared by every caller of startFragment for the life of the process, and updated only
         * when a launch goes ahead.
         */
        private var lastClickTime: Long = 0

        /**
         * Returns early when the top activity already hosts this fragment, or when the last launch
         * was under 2000 ms ago. Example: a launch at t=0 drops a call at t=1500 but lets one at
         * t=2100 through.
         */
        fun startFragment(mContext: Context?) {
            val currentActivity = ActivityUtils.getTopActivity()
            if (currentActivity is FragmentParentActivity) {
                if (currentActivity.mFragmentName == VIPExclusiveFragment::class.java.name) return
            }
            if (System.currentTimeMillis() - lastClickTime < 2000) return

            lastClickTime = System.currentTimeMillis()

            FragmentParentActivity.startFragment(mContext, VIPExclusiveFragment::class.java)
        }
    }
}
