/*
 * Shows a pushed plan's detail through the parent fragment, with a list of followers under it. The
 * list is filled from the view model's follower LiveData. Lazy init wires the list first and then
 * lets the parent start the requests.
 */
package com.alnonia.module_member.heartwater.page

import android.content.Context
import androidx.core.os.bundleOf
import com.alnonia.module_member.R
import com.alnonia.module_member.comm.FragmentParentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import rdc.live.common.live.MyObserver
import rdc.live.lottery.entity.TuidanMingxi

/** A plan the member pushed: the plan, and the first page of who followed it with how much. */
class PushOrderDetailsFragment : GenDanDetailsFragment() {

    private val adapter = object : BaseQuickAdapter<TuidanMingxi, BaseViewHolder>(R.layout.item_gendan_record) {
        override fun convert(holder: BaseViewHolder, item: TuidanMingxi) {
            // setText returns the holder, so the three fields are set in one chain.
            holder.setText(R.id.tvName, item.nickname).setText(R.id.tvAmount, item.amount).setText(R.id.tvTime, item.orderNo)
        }
    }

    override fun lazyInit() {
        viewBinding.rvFollow.adapter = adapter
        // Every state posted to the follower LiveData sets the adapter's list from that state's
        // data.
        mViewModel.pushOrderDocumentaryLiveData.observe(this, MyObserver { adapter.setList(it.data) })
        // Called last, so the adapter and observer are in place before the parent asks for the
        // detail and the followers.
        super.lazyInit()
    }

    companion object {
        fun startFragment(context: Context, planId: String) {
            // The id is put as a String here; the parent's planId getter reads either type.
            FragmentParentActivity.startFragment(context, PushOrderDetailsFragment::class.java, bundleOf(KEY_PLAN_ID to planId))
        }
    }
}
