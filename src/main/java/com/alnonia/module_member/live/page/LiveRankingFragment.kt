/*
 * Shows the anchors' ranking as a single list. lazyInit sets the title and back button, registers
 * LiveMoreItem as the binder for AnchorRoomBean rows, then observes the view model's
 * anchorRoomLiveData and only after that calls requestRanking. A SuccessRefresh replaces every row
 * and hides the loading cover. A FailRefresh hides the cover and toasts the error. Any other state
 * leaves the page as it is.
 */
package com.alnonia.module_member.live.page

import android.content.Context
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentMoreHotLiveBinding
import com.alnonia.module_member.live.bean.AnchorRoomBean
import com.alnonia.module_member.live.item.LiveMoreItem
import com.alnonia.module_member.live.viewmodel.LiveViewModel
import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import com.drakeet.multitype.MultiTypeAdapter
import rdc.live.common.ext.click
import rdc.live.common.ext.gone
import rdc.live.common.ext.toast
import rdc.live.common.live.MyObserver

/** The anchors' ranking: their rooms by heat. */
class LiveRankingFragment : CommBindFragment<FragmentMoreHotLiveBinding>() {

    companion object {
        fun startFragment(context: Context) {
            FragmentParentActivity.startFragment(context, LiveRankingFragment::class.java, null)
        }
    }

    /**
     * Built on first use in lazyInit and not obtained from a ViewModelProvider, so a rebuilt
     * fragment starts with a new one.
     */
    private val viewModel by lazy { LiveViewModel() }
    private val mAdapter = MultiTypeAdapter()

    override fun lazyInit() {
        viewBinding.tvTitle.text = R.string.直播排行榜.xmlToString()
        viewBinding.viewBack.click { mContext.finish() }
        mAdapter.register(AnchorRoomBean::class.java, LiveMoreItem())
        viewBinding.recyclerview.adapter = mAdapter
        viewModel.anchorRoomLiveData.observe(this, MyObserver {
            if (it is DataState.SuccessRefresh) {
                viewBinding.clLoading.gone()
                // A null list shows as empty rows rather than keeping the old ones.
                mAdapter.items = it.data.orEmpty()
                mAdapter.notifyDataSetChanged()
            } else if (it is DataState.FailRefresh) {
                viewBinding.clLoading.gone()
                it.exc.toast()
            }
        })
        viewModel.requestRanking()
    }
}
