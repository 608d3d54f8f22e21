/*
 * Shows the member's recharge records as a titled list. lazyInit sets up the bar and adapter, and
 * loadList fetches the rechargeRecord endpoint and fills the adapter with TransHistoryRechargeBean
 * rows. startFragment hosts the page in FragmentParentActivity and stores the tab number under
 * "type".
 */
package com.alnonia.module_member.user

import android.content.Context
import android.os.Bundle
import com.alnonia.module_member.bean.net.TransHistoryRechargeBean
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.comm.loadList
import com.alnonia.module_member.comm.setUp
import com.alnonia.module_member.databinding.FragmentTitleListBinding
import com.alnonia.module_member.item.TransRechargeItem
import com.cv.impl.api.ApiUrl
import com.cv.impl.ext.xmlToString
import com.drakeet.multitype.MultiTypeAdapter
import rxhttp.live.RxHttp

/**
 * The member's transactions, opened on the tab [type] (2: withdrawals): the recharge records (TransRechargeItem),
 * the only transaction rows there are.
 */
class TransactionDetailsFragment : CommBindFragment<FragmentTitleListBinding>() {
    /**
     * This is the only row type, and loadList below is typed to match it.
     */
    private val mAdapter = MultiTypeAdapter().apply { register(TransHistoryRechargeBean::class.java, TransRechargeItem()) }

    override fun lazyInit() {
        viewBinding.setUp(mActivity, xmlToString(com.cv.impl.R.string.交易记录), mAdapter)
        // The request carries no paging or filter parameters here; loadList alone decides how the
        // result reaches the adapter.
        loadList<TransHistoryRechargeBean>(RxHttp.get(ApiUrl.Pay2024.rechargeRecord), mAdapter)
    }

    companion object {
        fun startFragment(context: Context, type: Int) {
            FragmentParentActivity.startFragment(context, TransactionDetailsFragment::class.java, Bundle().apply { putInt("type", type) })
        }
    }
}
