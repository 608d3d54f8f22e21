/*
 * Shows the wallet types in a titled list. On lazy init it sets up the title and the adapter,
 * observes the view model's wallet list, and then asks for it. Each answer replaces all of the
 * adapter's items.
 */
package com.alnonia.module_member.personal.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.comm.setUp
import com.alnonia.module_member.databinding.FragmentTitleListBinding
import com.alnonia.module_member.item.withdraw.OtherWithdrawTypeItem
import com.alnonia.module_member.personal.model.MyWalletModel
import com.cv.impl.ext.xmlToString
import com.drakeet.multitype.MultiTypeAdapter
import rdc.live.coremodel.datamodel.http.entities.member.NumberMoneyType

/** The other withdrawal methods (types 4 to 6): the wallet types (OtherWithdrawTypeItem, MyWalletModel.getWalletList). */
@SuppressLint("NotifyDataSetChanged")
class OtherWithdrawTypeFragment : CommBindFragment<FragmentTitleListBinding>() {
    private val mViewModel by lazy { MyWalletModel() }
    /**
     * Each NumberMoneyType is drawn by OtherWithdrawTypeItem; no other item class is registered,
     * so only these beans may be shown.
     */
    private val mAdapter = MultiTypeAdapter().apply { register(NumberMoneyType::class.java, OtherWithdrawTypeItem()) }

    override fun lazyInit() {
        viewBinding.setUp(mActivity, xmlToString(com.cv.impl.R.string.提现), mAdapter)
        // A failed read posts null, and orEmpty turns that into an empty list instead of keeping
        // the old rows.
        mViewModel.walletListData.observe(this) {
            mAdapter.items = it.orEmpty()
            mAdapter.notifyDataSetChanged()
        }
        mViewModel.getWalletList()
    }

    companion object {
        fun startFragment(context: Context) {
            // Opens this fragment inside FragmentParentActivity with an empty argument bundle.
            FragmentParentActivity.startFragment(context, OtherWithdrawTypeFragment::class.java, Bundle())
        }
    }
}
