/*
 * Opened by startFragment with the channel and category ids, the title, the data source and the
 * category as JSON. lazyInit picks one item view for the whole list and shows the rooms carried in
 * the JSON at once. It then asks LiveViewModel for the category's rooms and replaces the list only
 * when that request succeeds. Subscribe taps from the reserve and sports cards go through one
 * method that requires login.
 */
package com.alnonia.module_member.live.page

import android.content.Context
import androidx.core.os.bundleOf
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentMoreHotLiveBinding
import com.alnonia.module_member.live.bean.AnchorCategoryBean
import com.alnonia.module_member.live.bean.AnchorRoomBean
import com.alnonia.module_member.live.item.LiveMoreItem
import com.alnonia.module_member.live.item.LiveMoreSportDetailsItem
import com.alnonia.module_member.live.item.LiveReserveMoreItem
import com.alnonia.module_member.live.viewmodel.LiveViewModel
import com.blankj.utilcode.util.GsonUtils
import com.cv.impl.utils.UserManager
import com.drakeet.multitype.MultiTypeAdapter
import rdc.live.common.ext.click
import rdc.live.common.ext.gone
import rdc.live.common.live.MyObserver
import rdc.live.common.util.UIUtils

/**
 * All rooms of a channel's category: reserve cards for the reserve category (unionId "-2"), sports cards for
 * sports (dataSource "2"), else room cards. The category's rooms already known show until the list answers.
 */
class LiveMoreHotFragment : CommBindFragment<FragmentMoreHotLiveBinding>() {

    companion object {
        private const val KEY_CHANNEL_ID = "channelId"
        private const val KEY_CATEGORY_ID = "categoryId"
        private const val KEY_TITLE = "categoryTitle"
        private const val KEY_DATA_SOURCE = "dataSource"
        private const val KEY_ANCHOR_DATA = "anchorData"

        /**
         * All values travel as strings in the fragment's bundle; anchorData is the full category
         * JSON, rooms included.
         */
        fun startFragment(context: Context, channelId: String, categoryId: String, categoryTitle: String, dataSource: String, anchorData: String) {
            FragmentParentActivity.startFragment(context, LiveMoreHotFragment::class.java, bundleOf(KEY_CHANNEL_ID to channelId,
                KEY_CATEGORY_ID to categoryId, KEY_TITLE to categoryTitle, KEY_DATA_SOURCE to dataSource, KEY_ANCHOR_DATA to anchorData))
        }
    }

    private val viewModel by lazy { LiveViewModel() }
    private val mAdapter = MultiTypeAdapter()

    override fun lazyInit() {
        val args = requireArguments()
        // Every read of this below goes through ?., so a null result shows an empty list.
        val category = GsonUtils.fromJson(args.getString(KEY_ANCHOR_DATA), AnchorCategoryBean::class.java)
        val dataSource = args.getString(KEY_DATA_SOURCE).orEmpty()
        viewBinding.tvTitle.text = args.getString(KEY_TITLE)
        viewBinding.viewBack.click { mContext.finish() }
        // The first matching case wins: a reserve category whose dataSource is "2" still gets
        // reserve cards.
        mAdapter.register(AnchorRoomBean::class.java, when {
            category?.unionId == "-2" -> LiveReserveMoreItem({ room, _ -> subscribe(room) })
            dataSource == "2" -> LiveMoreSportDetailsItem { room, _ -> subscribe(room) }
            else -> LiveMoreItem(false, dataSource)
        })
        viewBinding.recyclerview.adapter = mAdapter
        // The rooms from the argument show first and the loading view goes at once; an empty
        // category shows an empty list until the answer comes.
        mAdapter.items = category?.anchorRoom.orEmpty()
        viewBinding.clLoading.gone()
        viewModel.anchorRoomLiveData.observe(this, MyObserver {
            // Start and failure states are ignored, so a failed request leaves the rooms from the
            // argument on screen.
            if (it is DataState.SuccessRefresh) {
                mAdapter.items = it.data.orEmpty()
                mAdapter.notifyDataSetChanged()
            }
        })
        viewModel.requestAnchorRoom(args.getString(KEY_CHANNEL_ID).orEmpty(), args.getString(KEY_CATEGORY_ID).orEmpty())
    }

    private fun subscribe(room: AnchorRoomBean) {
        if (!UserManager.isLogin()) return UIUtils.openLoginActivity()
        // Guests are sent to login; otherwise the flag is flipped on success and every row is
        // redrawn.
        viewModel.requestSubscribe(room) { mAdapter.notifyDataSetChanged() }
    }
}
