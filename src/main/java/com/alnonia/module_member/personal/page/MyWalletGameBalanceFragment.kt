/*
 * Lists the balance held on each game platform, as returned by MemberUserViewModel's
 * thirdQeryInfo. The adapter reads the eye flag at bind time, so isEye only stores the flag and
 * redraws the rows.
 */
package com.alnonia.module_member.personal.page

import com.alnonia.module_member.R
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.databinding.FragmentMyWalletListBinding
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import rdc.live.coremodel.datamodel.http.entities.member.ThirdBalanceData
import rdc.live.coremodel.viewmodel.member.MemberUserViewModel

/** The wallet's game tab: the balance held in each game platform (masked while the eye is shut). */
class MyWalletGameBalanceFragment : CommBindFragment<FragmentMyWalletListBinding>() {
    companion object {
        fun newInstance() = MyWalletGameBalanceFragment()
    }

    private var eye = true
    /**
     * Every row uses item_coin_type with a name and a balance; when eye is false, the balance text
     * is replaced by ***.
     */
    private val mAdapter = object : BaseQuickAdapter<ThirdBalanceData, BaseViewHolder>(R.layout.item_coin_type) {
        override fun convert(holder: BaseViewHolder, item: ThirdBalanceData) {
            holder.setText(R.id.tvName, item.name).setText(R.id.tvMoney, if (eye) item.balance else "***")
        }
    }

    override fun initCenterView() {
        viewBinding.recyclerView.adapter = mAdapter
    }

    override fun lazyInit() {
        // Makes a new MemberUserViewModel on the app context and observes it with the view's
        // lifecycle; each result replaces the whole list.
        MemberUserViewModel(Utils.getApp()).thirdQeryInfo().observe(viewLifecycleOwner) { mAdapter.setList(it) }
    }

    fun isEye(eye: Boolean) {
        this.eye = eye
        // Rebinds every row so the new flag shows; no new request is sent.
        mAdapter.notifyDataSetChanged()
    }
}
