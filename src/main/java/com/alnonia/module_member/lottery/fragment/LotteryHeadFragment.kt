/*
 * Lets the member pick an avatar. lazyInit sets the title bar and a four-column grid, then fetches
 * the list of image URLs. Only on success does it install a HeadAdapter, so on failure the grid
 * stays empty and a toast shows the error message. Each cell is a 64 dp ImageView whose tap calls
 * save. save posts the URL as the "avatar" field, refreshes the user info and closes the host
 * activity; a failed save shows a toast and keeps the page open.
 */
package com.alnonia.module_member.lottery.fragment

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentLotteryHeadBinding
import com.alnonia.module_member.rxhttp.repository.MainRepository
import com.cv.impl.R
import com.cv.impl.api.ApiUrl
import com.cv.impl.ext.loadHead
import com.cv.impl.ext.toast
import com.cv.impl.ext.xmlToString
import kotlinx.coroutines.launch
import rdc.live.common.ext.click
import rdc.live.common.ext.dp2px
import rxhttp.awaitResult
import rxhttp.live.BaseRxHttp
import rxhttp.live.RxHttp
import rxhttp.toAwait
import rxhttp.wrapper.utils.javaTypeOf

/** Picks the member's avatar from the server's list; a tap saves it and goes back. */
class LotteryHeadFragment : CommBindFragment<FragmentLotteryHeadBinding>() {

    override fun lazyInit() {
        viewBinding.flTitle.titleName.text = xmlToString(R.string.请选择头像)
        viewBinding.flTitle.ivBack.click { mActivity.finish() }
        viewBinding.recycler.layoutManager = GridLayoutManager(mContext, 4)
        // The request runs in the fragment's lifecycleScope, so it is cancelled with that
        // lifecycle instead of setting an adapter afterwards.
        lifecycleScope.launch {
            RxHttp.get(ApiUrl.Member.headList)
                .toAwait(BaseRxHttp.wrapResponseLiveParser<List<String>>(javaTypeOf<List<String>>()))
                .awaitResult { viewBinding.recycler.adapter = HeadAdapter(it) }
                .onFailure { it.message.orEmpty().toast() }
        }
    }

    private fun save(url: String) {
        lifecycleScope.launch {
            // The user info is refreshed and the activity finished only when the update succeeds.
            // On failure the page stays, so another head can be tapped.
            MainRepository.updateUserInfo("avatar", url).awaitResult {
                MainRepository.refreshUserInfo()
                mActivity.finish()
            }.onFailure { it.message.orEmpty().toast() }
        }
    }

    private inner class HeadAdapter(val heads: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            ImageView(parent.context).apply { layoutParams = ViewGroup.LayoutParams(64.dp2px(), 64.dp2px()) }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as ImageView).loadHead(heads[position])
            // position is captured when the cell is bound. The list never changes once the adapter
            // is made, so that index keeps pointing at the same URL.
            holder.itemView.click { save(heads[position]) }
        }

        override fun getItemCount() = heads.size
    }

    companion object {
        /**
         * Opens this page inside FragmentParentActivity with empty arguments.
         */
        fun startFragment(activity: Activity) {
            FragmentParentActivity.startFragment(activity, LotteryHeadFragment::class.java, Bundle())
        }
    }
}
