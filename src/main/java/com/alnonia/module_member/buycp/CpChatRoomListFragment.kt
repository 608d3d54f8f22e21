/*
 * Shows a list of lottery chat rooms and, when a room is tapped, hosts that room's chat in this
 * fragment's own container together with a scrolling notice strip. lazyInit registers loading,
 * empty/error and room-row binders on one MultiTypeAdapter, swaps the list contents as
 * ChatRoomListViewModel reports progress, and requests the first page. A room tap creates or
 * reuses a child ChatRoomFragment, stores the prefixed room id in mRoomId, and asks
 * MyMessageViewModel for that room's notices, whose result feeds fillMarqueeView. The notice click
 * handlers read mRoomId when clicked, so they act on the room tapped last.
 */
package com.alnonia.module_member.buycp

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.cv.impl.R
import com.cv.impl.config.AppConfig
import com.cv.impl.websocket.RoomType
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.base.BaseBindFragment
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.local.EmptyErrorBean
import com.alnonia.module_member.bean.local.LoadingBean
import com.alnonia.module_member.bean.net.ChatRoomItemBean
import com.alnonia.module_member.databinding.FragmentCpChatRoomListBinding
import com.alnonia.module_member.heartwater.page.ChatRoomFragment
import com.alnonia.module_member.heartwater.viewmodel.ChatRoomListViewModel
import com.alnonia.module_member.item.EmptyErrorItem
import com.alnonia.module_member.item.LoadingItem
import com.alnonia.module_member.item.chat.CpChatRoomItem
import com.alnonia.module_member.user.MessageDetailFragment
import com.alnonia.module_member.user.RoomNoticeListFragment
import com.alnonia.module_member.user.viewmodel.MyMessageViewModel
import rdc.live.common.ext.clearFlashing
import rdc.live.common.ext.click
import rdc.live.common.ext.dp2px
import rdc.live.common.ext.gone
import rdc.live.common.ext.visible
import rdc.live.common.ext.visibleGone
import rdc.live.common.live.MyObserver
import rdc.live.coremodel.datamodel.http.entities.member.Notice

class CpChatRoomListFragment : BaseBindFragment<FragmentCpChatRoomListBinding>() {

    /**
     * Chat fragment now in the container; null until the first room tap, and replaced by a new
     * instance each time a different room is chosen.
     */
    private var mChatFragment: ChatRoomFragment? = null
    private val multiAdapter = MultiTypeAdapter()
    private val mViewModel: ChatRoomListViewModel by lazy {
        ChatRoomListViewModel()
    }
    private val mViewModel2: MyMessageViewModel by lazy {
        MyMessageViewModel()
    }
    /**
     * "hotlottery_" plus the roomId of the last tapped room, e.g. roomId "12" gives
     * "hotlottery_12"; blank until the first tap, which is what sends that tap to the first-entry
     * branch.
     */
    private var mRoomId = ""
    var mCpName = ""

    @SuppressLint("NotifyDataSetChanged")
    override fun lazyInit() {
        multiAdapter.register(LoadingBean::class.java, LoadingItem())
        // Retry repeats the initial query with the same arguments used at the end of lazyInit.
        multiAdapter.register(
            EmptyErrorBean::class.java,
            EmptyErrorItem(callRetry = {
                mViewModel.requestQueryRoomList("", "1", 1)
            })
        )
        multiAdapter.register(
            ChatRoomItemBean::class.java,
            CpChatRoomItem({
                // Runs only after some room was entered and the tapped room differs: with mRoomId
                // "hotlottery_12", tapping room 15 builds "hotlottery_15", so the old child is
                // removed and a new one made; tapping room 12 again reaches the reuse branch.
                if (mRoomId.isNotBlank() && "hotlottery_%s".format(it.roomId ?: "") != mRoomId) {
                    // The old child is removed first so it does not linger beside the new one;
                    // commitAllowingStateLoss lets this run even after state is saved.
                    mChatFragment?.let {
                        childFragmentManager.beginTransaction().remove(it)
                            .commitAllowingStateLoss()
                    }
                    mChatFragment = ChatRoomFragment.newInstance(
                        it.canSendRedPacket == "1",
                        it.roomId ?: "",
                        it.roomName ?: "",
                        RoomType._彩票.type,
                        true,
                        true,
                    )
                    // The tag includes the instance's hashCode so each new chat fragment gets its
                    // own tag, and false keeps it off the back stack.
                    mChatFragment?.let { fragment ->
                        FragmentUtils.replace(
                            childFragmentManager,
                            fragment,
                            viewBinding.containerView.id,
                            ChatRoomFragment::class.java.simpleName + "_" + fragment.hashCode(),
                            false
                        )
                    }
                    "进入其他房间".apply {
                        if (isNotBlank()) AppConfig.logE(this)
                    }
                } else if (mChatFragment == null) {
                    mChatFragment = ChatRoomFragment.newInstance(
                        it.canSendRedPacket == "1",
                        it.roomId ?: "",
                        it.roomName ?: "",
                        RoomType._彩票.type,
                        true,
                        true,
                    )
                    mChatFragment?.let { fragment ->
                        FragmentUtils.replace(
                            childFragmentManager,
                            fragment,
                            viewBinding.containerView.id,
                            ChatRoomFragment::class.java.simpleName + "_" + fragment.hashCode(),
                            false
                        )
                    }
                    "第一次进入房间".apply {
                        if (isNotBlank()) AppConfig.logE(this)
                    }
                } else {
                    "再次进入上次的房间".apply {
                        // Same room tapped again: the existing child fragment is kept as it is.
                        if (isNotBlank()) AppConfig.logE(this)
                    }
                }
                // Set after every branch so the next tap compares against this room; notices are
                // refreshed and the panel shown again even when the fragment is reused.
                mRoomId = "hotlottery_%s".format(it.roomId ?: "")
                mViewModel2.refreshRoomNotice("1", mRoomId)
                viewBinding.roomParent.visible()
            })
        )
        viewBinding.recyclerView.clearFlashing()
        viewBinding.recyclerView.adapter = multiAdapter
        mViewModel.chatRoomItemLiveData.observe(this, MyObserver {
            when (it) {
                is DataState.Start -> {
                    // The loading row replaces the list only when no room rows exist yet, so a
                    // later refresh keeps current rows on screen.
                    if (multiAdapter.items.find { data -> data is ChatRoomItemBean } == null) {
                        multiAdapter.items = arrayListOf(LoadingBean())
                        multiAdapter.notifyDataSetChanged()
                    }
                }
                is DataState.SuccessRefresh -> {
                    // A null result counts as empty and shows the empty row instead of the list.
                    val data = it.data ?: arrayListOf()
                    if (data.isEmpty()) {
                        multiAdapter.items = arrayListOf(EmptyErrorBean(false, true))
                    } else {
                        multiAdapter.items = data
                    }
                    multiAdapter.notifyDataSetChanged()
                }
                is DataState.FailRefresh -> {
                    multiAdapter.items = arrayListOf(EmptyErrorBean(true, false))
                    multiAdapter.notifyDataSetChanged()
                }
                else -> {}
            }
        })
        // Closing only hides the panel; mChatFragment and mRoomId stay, so tapping the same room
        // later reuses the fragment.
        viewBinding.ivClose.click {
            viewBinding.roomParent.gone()
            KeyboardUtils.hideSoftInput(mActivity)
        }
        registerObserve()
        mViewModel.requestQueryRoomList("", "1", 1)
        // Inside CPAnimalFragment the list gets vertical padding and a transparent background.
        if (parentFragment is CPAnimalFragment) {
            viewBinding.recyclerView.setPadding(0, 12.dp2px(), 0, 12.dp2px())
            viewBinding.root.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun registerObserve() {
        // Only a successful refresh updates the strip; start and failure leave the last notices in
        // place.
        mViewModel2.roomNoticeLiveData.observe(this, MyObserver {
            when (it) {
                is DataState.Start -> {
                }
                is DataState.SuccessRefresh -> {
                    fillMarqueeView(it.data)
                }
                is DataState.FailRefresh -> {
                }
                else -> {}
            }
        })
    }

    private fun fillMarqueeView(list: List<Notice.Data>?) {
        // Notices with detailType "2" or no content are dropped; a null list gives an empty list,
        // which hides the strip below.
        val noticeList =
            list?.filter { data -> data.detailType != "2" }?.mapNotNull { data -> data.content }
                ?.toMutableList()
                ?: arrayListOf()
        viewBinding.llMarquee.apply {
            visibleGone(noticeList.isNotEmpty())
        }
        viewBinding.marqueeView.apply {
            setTextColorBg(Color.TRANSPARENT)
            setTextColor(Color.parseColor("#424242"))
            setTextSize(13f)
            setNewDatas(noticeList)
            setMCall {
                // Uses the unfiltered list, so the single notice opens directly only when exactly
                // one notice came back in all; otherwise the room's notice list opens.
                if (list != null && list.size == 1) {
                    MessageDetailFragment.startFragment(mContext, list.single())
                } else {
                    RoomNoticeListFragment.startFragment(
                        mContext,
                        "1",
                        mRoomId,
                    )
                }
            }
        }
        viewBinding.llMarquee.apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // ignore repeated clicks within 600 ms
                    getTag(R.id.id_tag_click)?.apply {
                        // The tag holds the last accepted click time: after a click at 1000 ms,
                        // one at 1500 ms (500 ≤ 600) returns early and leaves the tag unchanged,
                        // while one at 1700 ms proceeds and stores 1700.
                        if (System.currentTimeMillis() - toString().toLong() <= 600) {
                            return
                        }
                    }
                    setTag(R.id.id_tag_click, System.currentTimeMillis())
                    RoomNoticeListFragment.startFragment(
                        mContext,
                        "1",
                        mRoomId,
                    )
                }
            })
        }
    }
}
