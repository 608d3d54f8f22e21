package com.alnonia.module_member.user

import android.content.Context
import android.os.Bundle
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentOrderDetailsBinding
import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import rdc.live.common.ext.click

/** A settled tui-dan order: its plan id (published orders, type 1) or order number (followed ones) and play type. */
class OrderDetailsFragment : CommBindFragment<FragmentOrderDetailsBinding>() {

    override fun lazyInit() {
        viewBinding.flTitle.titleName.text = xmlToString(R.string.订单详情)
        viewBinding.flTitle.ivBack.click { mActivity.finish() }
        viewBinding.tvOrderNo.text = arguments?.getString(KEY_ID)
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
