/*
 * Loads the deposit methods for the default coin and shows them in groups. The typed amount is
 * passed into the group item so that each row can recompute its bonus. The adapter is redrawn on
 * every keystroke and on every successful answer. Tapping a group opens the form with its first
 * account, the default coin and the amount exactly as typed.
 */
package com.alnonia.module_member.recharge2024

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.net.PayAwayParentBean
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentRecharge2024ByBank1Binding
import com.alnonia.module_member.item.recharge2024.PayAwayGroupItem2024
import com.alnonia.module_member.recharge2024.viewmodel.RechargeWithdraw2024ViewModel
import com.cv.impl.config.AppConfig
import com.cv.impl.ext.toast
import com.cv.impl.ext.xmlToString
import com.drakeet.multitype.MultiTypeAdapter
import rdc.live.common.ext.click
import rdc.live.common.ext.toast

/**
 * The recharge centre (/member/aty/rechargeCenter): the amount and the deposit methods, each with its bonus for that
 * amount; a method opens the remittance form (Recharge2024ByBank2Fragment) for its first account.
 */
@SuppressLint("NotifyDataSetChanged")
class Recharge2024ByBank1Fragment : CommBindFragment<FragmentRecharge2024ByBank1Binding>() {
    private val mViewModel by lazy { RechargeWithdraw2024ViewModel() }
    /**
     * The group item's click calls openForm; mInputMoney is how the typed amount reaches the rows.
     */
    private val mGroupItem = PayAwayGroupItem2024 { openForm(it) }
    private val mAdapter = MultiTypeAdapter().apply { register(PayAwayParentBean::class.java, mGroupItem) }

    override fun lazyInit() {
        viewBinding.flTitle.titleName.text = xmlToString(com.cv.impl.R.string.充值)
        viewBinding.flTitle.ivBack.click { mActivity.finish() }
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        viewBinding.recyclerView.adapter = mAdapter
        viewBinding.etAmount.doAfterTextChanged {
            // Every edit redraws the whole list so the bonuses follow the amount; an empty field
            // passes "".
            mGroupItem.mInputMoney = it.toString()
            mAdapter.notifyDataSetChanged()
        }
        mViewModel.mLiveDataPayAway.observe(this) {
            // Start states are ignored; a failure shows a toast with its exception and leaves the
            // old rows in place.
            if (it is DataState.SuccessRefresh) {
                mAdapter.items = it.data.orEmpty()
                mAdapter.notifyDataSetChanged()
            } else if (it is DataState.FailRefresh) it.exc.toast()
        }
        // The request is sent only after the observer is attached.
        mViewModel.requestPayAway(AppConfig.DEFAULT_COIN_ID)
    }

    private fun openForm(group: PayAwayParentBean) {
        val amount = viewBinding.etAmount.text.toString()
        // A blank amount, such as "" or "  ", only shows a toast and opens no form. The amount is
        // otherwise passed as text, without being parsed.
        if (amount.isBlank()) return xmlToString(com.cv.impl.R.string.请输入金额).toast()
        // The group must hold at least one account, because first() throws NoSuchElementException
        // on an empty list.
        Recharge2024ByBank2Fragment.startFragment(mContext, group.paymentAccountList.first(), AppConfig.DEFAULT_COIN_ID, amount)
    }

    companion object {
        fun startFragment(context: Context?) {
            // Starts the fragment with no argument bundle.
            FragmentParentActivity.startFragment(context, Recharge2024ByBank1Fragment::class.java, null)
        }
    }
}
