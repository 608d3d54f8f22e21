/*
 * On lazy init it sets up the title bar and list from the view binding, then observes the bank
 * card list and shows each BankInfoData through WithdrawBank2024Item. Every new value replaces all
 * items and redraws the whole list, and a null value or null items clears it. startFragment opens
 * it inside FragmentParentActivity with coinId and type in the arguments.
 */
package com.alnonia.module_member.withdraw2024

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.comm.setUp
import com.alnonia.module_member.databinding.FragmentTitleListBinding
import com.alnonia.module_member.item.withdraw2024.WithdrawBank2024Item
import com.blankj.utilcode.util.Utils
import com.cv.impl.ext.xmlToString
import com.drakeet.multitype.MultiTypeAdapter
import rdc.live.coremodel.datamodel.http.entities.member.BankInfoData
import rdc.live.coremodel.viewmodel.member.MemberUserViewModel

/**
 * Withdrawal of the coin [coinId] by the method [type] (1 to 3), step 1: the member's bank cards
 * (WithdrawBank2024Item, MemberUserViewModel.selectBankCardList); the form after it is not in this program.
 */
@SuppressLint("NotifyDataSetChanged")
class Withdraw2024ByOther1Fragment : CommBindFragment<FragmentTitleListBinding>() {
    private val mAdapter = MultiTypeAdapter().apply { register(BankInfoData::class.java, WithdrawBank2024Item()) }

    override fun lazyInit() {
        viewBinding.setUp(mActivity, xmlToString(com.cv.impl.R.string.提现), mAdapter)
        // A new MemberUserViewModel is built with the application on every lazyInit call rather
        // than taken from a ViewModelProvider; the observation ends when this fragment's lifecycle
        // is destroyed.
        MemberUserViewModel(Utils.getApp()).selectBankCardList().observe(this) {
            mAdapter.items = it?.items.orEmpty()
            mAdapter.notifyDataSetChanged()
        }
    }

    companion object {
        fun startFragment(context: Context, coinId: String, type: Int) {
            FragmentParentActivity.startFragment(context, Withdraw2024ByOther1Fragment::class.java, Bundle().apply { putString("coinId", coinId); putInt("type", type) })
        }
    }
}
