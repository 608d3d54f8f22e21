/*
 * Shows one tui-dan order. startFragment packs the order type, id and play type into the
 * arguments. lazyInit wires the title bar, inflates the body and shows the id at once. It then
 * asks OrderRecordViewModel for the order and fills the body when orderDetailData emits.
 */
package com.alnonia.module_member.user

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentOrderDetailsBinding
import com.alnonia.module_member.databinding.ViewOrderDetailsBodyBinding
import com.alnonia.module_member.user.viewmodel.OrderRecordViewModel
import com.alnonia.module_member.utils.DateUtil
import com.blankj.utilcode.util.TimeUtils
import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import rdc.live.common.ext.click

/**
 * A settled tui-dan order: its plan id (published orders, type 1) or order number (followed ones) and play type,
 * shown in the first commit's order-details body.
 */
class OrderDetailsFragment : CommBindFragment<FragmentOrderDetailsBinding>() {

    /**
     * Lazy without locking, because it is read only from lazyInit on the main thread;
     * ViewModelProvider(this) scopes it to this fragment.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(OrderRecordViewModel::class.java) }

    override fun lazyInit() {
        viewBinding.flTitle.titleName.text = xmlToString(R.string.订单详情)
        viewBinding.flTitle.ivBack.click { mActivity.finish() }
        // Passing true attaches the body to the root during inflation, so no addView follows.
        val body = ViewOrderDetailsBodyBinding.inflate(layoutInflater, viewBinding.root, true)
        val id = arguments?.getString(KEY_ID)
        body.planTitle.text = id
        viewModel.orderDetailData.observe(this) { order ->
            order ?: return@observe
            body.titleTypeView.text = order.title
            body.settlementStatus.text = xmlToString(if (order.isSettlement) R.string.已结算 else R.string.未结算)
            // Shown as bet / win, with a missing side shown as "0": bet 10 and no win gives "10 /
            // 0".
            body.moneyView.text = "${order.betAmount ?: "0"} / ${order.winAmount ?: "0"}"
            body.timeView.text = TimeUtils.millis2String(order.createTime, DateUtil.formatOverallData())
        }
        // Missing arguments fall back to order type 0 and play type 0.
        viewModel.getOrderDetail(arguments?.getInt(KEY_TYPE) ?: 0, id, arguments?.getInt(KEY_PLAY_TYPE) ?: 0)
    }

    companion object {
        private const val KEY_TYPE = "orderType"
        private const val KEY_ID = "id"
        private const val KEY_PLAY_TYPE = "smallPlayType"

        fun startFragment(context: Context?, orderType: Int, id: String?, smallPlayType: Int?) {
            FragmentParentActivity.startFragment(context, OrderDetailsFragment::class.java, Bundle().apply {
                putInt(KEY_TYPE, orderType)
                putString(KEY_ID, id)
                putInt(KEY_PLAY_TYPE, smallPlayType ?: 0)
            })
        }
    }
}
