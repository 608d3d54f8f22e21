/*
 * Shows either the loan explanation or the red envelope explanation inside FragmentParentActivity,
 * chosen by the showType argument. startFragment launches it and passes the type in a Bundle.
 * initCenterView reads that type, builds the adapter with it and adjusts the labels and the
 * divider. lazyInit then loads the matching data through LoanViewModel or RedEnvelopeViewModel.
 * vAdapter is lateinit, so lazyInit's callbacks rely on initCenterView having run first.
 */
package com.alnonia.module_member.vip

import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ActivityUtils
import com.cv.impl.ext.toHtml2
import com.alnonia.module_member.adapter.VipLevelRewardAdapter
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentViplevelWelfareExplainBinding
import com.alnonia.module_member.loan.viewmodel.LoanViewModel
import com.alnonia.module_member.main3.viewmodel.RedEnvelopeViewModel
import divider.dividerBuilder
import rdc.live.common.ext.click
import rdc.live.common.ext.dp2px
import rdc.live.common.ext.gone
import rdc.live.common.ext.visible
import rdc.live.common.ext.xmlToColor

/**
 * @Description : 借呗说明与红包说明
 */
class VIPRedEnvelopeExplainFragment : CommBindFragment<FragmentViplevelWelfareExplainBinding>() {

    /**
     * Each view model is created on first use and scoped to this fragment; NONE mode skips
     * locking.
     */
    private val viewModel: RedEnvelopeViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[RedEnvelopeViewModel::class.java]
    }
    private val loanModel: LoanViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[LoanViewModel::class.java]
    }

    /** 1: 借呗说明   2: 红包说明 **/
    private var showType = 1

    private lateinit var vAdapter: VipLevelRewardAdapter

    companion object {

        /**
         * Because it lives in the companion, the two-second guard is shared by every call in the
         * process rather than kept per instance.
         */
        private var lastClickTime: Long = 0

        fun startFragment(context: Context?, type: Int) {
            val currentActivity = ActivityUtils.getTopActivity()
            // Avoids stacking a second copy when the top activity already hosts this fragment.
            if (currentActivity is FragmentParentActivity && currentActivity.mFragmentName == VIPRedEnvelopeExplainFragment::class.java.name) {
                return
            }
            // A call within 2000 ms of the last accepted launch is dropped, and the timestamp
            // changes only when a launch goes ahead.
            if (System.currentTimeMillis() - lastClickTime < 2000) {
                return
            }

            lastClickTime = System.currentTimeMillis()

            val bundle = Bundle()
            bundle.putInt("showType", type)
            FragmentParentActivity.startFragment(
                context,
                VIPRedEnvelopeExplainFragment::class.java,
                bundle,
            )
        }
    }

    override fun initCenterView() {
        // Passed to exSetDrawLastItemLine: loan mode uses the grey color, and red envelope mode
        // resets it to 0.
        var dividerColor = 0
        arguments?.let {
            // Defaults to loan mode (1) when the argument is missing.
            showType = it.getInt("showType", 1)
        }

        dividerColor = xmlToColor(lib0.color.R.color.color_DCDDDC)
        // 设置退出
        viewBinding.toolbarView.ivBack.click {
            requireActivity().finish()
        }
        // The adapter gets the same type, and any value other than 1 is handled as red envelope
        // mode below.
        vAdapter = VipLevelRewardAdapter(showType)
        viewBinding.receiveView.adapter = vAdapter
        if (showType == 1) {
            viewBinding.redEnvelopeView.text = "借呗金额"
            viewBinding.yardageView.gone()
            viewBinding.rechargeView.gone()
            viewBinding.explainView.text = "借呗等级说明"
            viewBinding.toolbarView.titleName.text = "借呗说明"
            // Widens the amount column through its LinearLayout weight, since the yardage and
            // recharge columns are hidden in this mode.
            viewBinding.redEnvelopeView
                .layoutParams = (viewBinding.redEnvelopeView.layoutParams as LinearLayout.LayoutParams).apply {
                weight = 1.8f
            }
        } else {
            viewBinding.toolbarView.titleName.text = "红包说明"
            dividerColor = 0
        }

        viewBinding.receiveView.addItemDecoration(
            dividerBuilder(requireContext())
                .lineSize(1.dp2px())
                .exSetDrawLastItemLine(dividerColor)
                .exSetLineMarginFirstAndEnd()
                .setDrawLine()
                .build()
        )
    }


    override fun lazyInit() {
        if (showType == 1) {
            // One loan response supplies both the HTML remark and the level list; a null response
            // gives empty text and passes null to setList.
            loanModel.getLoanExplain {
                viewBinding.contentView.visible()
                viewBinding.contentView.text = it?.remark?.toHtml2()
                vAdapter.setList(it?.vipLevelResps)
            }
        } else {
            // Red envelope mode sends two independent requests, one for the HTML copy (type 2) and
            // one for the VIP level list, and they can complete in either order.
            viewModel.vipRedEnvelopeExplain(2) {
                viewBinding.vipCopywriter.visible()
                viewBinding.vipCopywriter.loadHtml(
                    it ?: "",
                    bgColor = "#f7f7f7"
                )
            }
            viewModel.getAllVipLevelInfo {
                vAdapter.setList(it)
            }
        }


    }
}
