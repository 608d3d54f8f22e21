/*
 * Shows a paged list of chat rooms with keyword search, pull-to-refresh and load-more, and enters
 * a room when an item is tapped. User actions call ChatRoomListViewModel.requestQueryRoomList with
 * a key, roomType and page. addObserve turns the resulting DataState stream into adapter contents:
 * a loading placeholder, an empty or error placeholder, or room items. After each page of rooms
 * arrives, their ids are sent off for online counts, and a second observer merges those counts
 * into the listed items. lazyInit runs registerAdapter before addObserve and the first request,
 * and the companion startFragment opens the screen only for a logged-in user, when it is not
 * already on top and at most once every two seconds.
 */
package com.alnonia.module_member.heartwater.page

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.cv.impl.ext.toast
import com.cv.impl.utils.UserManager
import com.cv.impl.websocket.RoomType
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.local.EmptyErrorBean
import com.alnonia.module_member.bean.local.LoadingBean
import com.alnonia.module_member.bean.net.ChatRoomItemBean
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentChatRoomListBinding
import com.alnonia.module_member.heartwater.adapter.InteractionHallItem
import com.alnonia.module_member.heartwater.viewmodel.ChatRoomListViewModel
import com.alnonia.module_member.item.EmptyErrorCPItem
import com.alnonia.module_member.item.LoadingItem
import rdc.live.common.ext.click
import rdc.live.common.ext.extKeyBoard
import rdc.live.common.ext.hasMoreData
import rdc.live.common.ext.noMoreData
import rdc.live.common.ext.toast
import rdc.live.common.live.MyObserver
import rdc.live.common.util.UIUtils
import rdc.live.lottery.utils.ScreenUtil
import rdc.live.xpj8160.R

/**
 * 列表
 *
 */
class ChatRoomListFragment : CommBindFragment<FragmentChatRoomListBinding>() {

    /**
     * Set by the keyboard callback in lazyInit; true while the reported keyboard height is above
     * zero, and it gates the touch interception below.
     */
    private var isKeyOpen = false

    /**
     * While the soft keyboard is open, a press either fires the search button directly or, when it
     * lands outside the search area, just closes the keyboard; both cases consume the event so the
     * touch goes no further.
     */
    override fun dispatchChildTouchEvent(ev: MotionEvent?): Boolean {
        if (null != ev && isKeyOpen) {
            when (ev.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    // A press that isTouchViewOut does not report as outside the search button
                    // hides the keyboard and fires the button's click listener by hand, so one tap
                    // both closes the keyboard and runs the search.
                    if (!isTouchViewOut(viewBinding.search, ev)) {
                        KeyboardUtils.hideSoftInput(mActivity)
                        viewBinding.search.performClick()
                        return true
                    }
                    if (isTouchViewOut(viewBinding.coordinatorSearch, ev)) {
                        KeyboardUtils.hideSoftInput(mActivity)
                        return true
                    }
                }
            }
        }
        // With the keyboard closed, or a press inside the search area but off the button, normal
        // dispatch proceeds.
        return super.dispatchChildTouchEvent(ev)
    }

    /**
     * One adapter holds a mixed list of LoadingBean, EmptyErrorBean and ChatRoomItemBean, each
     * drawn by the item type registered for its class.
     */
    private val adapter = MultiTypeAdapter()

    /**
     * Passed unchanged as the room-type argument of every list query.
     */
    var roomType: String = "1"

    val viewModel by lazy {
        ChatRoomListViewModel()
    }

    /**
     * Room type sent with the online-count and chat-token requests.
     */
    private var mRoomType = RoomType._彩票

    private fun registerAdapter() {
        adapter.register(
            LoadingBean::class.java,
            LoadingItem()
        )
        // Tapping the empty or error placeholder retries through requestData.
        adapter.register(
            EmptyErrorBean::class.java,
            EmptyErrorCPItem {
                requestData()
            }
        )
        adapter.register(ChatRoomItemBean::class.java, InteractionHallItem().apply {
            // The room is entered as RoomType._彩票 whatever roomType holds; null ids and names
            // become empty strings, and red packets are allowed only when canSendRedPacket equals
            // "1".
            setOnItemClick {
                //进入房间
                ChatRoomFragment.startFragment(
                    it.canSendRedPacket == "1",
                    mContext, it.roomId?:"",
                    it.roomName?:"",
                    RoomType._彩票.type
                )
            }
        })
        viewBinding.recyclerview.adapter = adapter
    }

    /**
     * Used by the initial load and the placeholder retry; it clears the search key so later
     * load-more pages stay unfiltered, and asks for currentPage as it stands.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun requestData() {
        currentKey = ""
        viewModel.requestQueryRoomList("", roomType, currentPage)
    }

    /**
     * Page last requested; load-more increments it before asking, and a failed load-more steps it
     * back.
     */
    private var currentPage = 1

    /**
     * Key reused by load-more so that extra pages follow the same search; empty means unfiltered.
     */
    private var currentKey = ""

    @SuppressLint("NotifyDataSetChanged")
    fun addObserve() {
        viewModel.chatRoomItemLiveData.observe(this, MyObserver {
            when (it) {
                is DataState.Start -> {
                    // The loading placeholder replaces the list only when no room items are shown,
                    // so a refresh or search over existing rooms keeps them visible.
                    val hasBean = adapter.items.any { it is ChatRoomItemBean }
                    if (!hasBean) {
                        val bean = LoadingBean().apply {
                            width = ScreenUtil.getScreenWidth(context)
                        }
                        adapter.items = listOf(bean)
                        adapter.notifyDataSetChanged()
                    }
                }
                is DataState.SuccessRefresh -> {
                    viewBinding.smartRefreshLayout.finishRefresh()
                    viewBinding.smartRefreshLayout.setEnableRefresh(true)
                    // A null page counts as empty and shows the empty placeholder instead of
                    // rooms.
                    val data = it.data ?: arrayListOf()
                    if (data.isEmpty()) {
                        val bean = EmptyErrorBean(false, true).apply {
                            width = viewBinding.recyclerview.width
                        }
                        adapter.items = listOf(bean)
                    } else {
                        adapter.items = data
                        //获取在线人数
                        data.mapNotNull {
                            it.roomId
                        }.toList().let {
                            // Without an IM token the view model is asked to refresh the chat
                            // token, with the room ids passed along; with a token, online counts
                            // are requested at once.
                            val im = UserManager.myLoginBean?.imToken
                            if (im.isNullOrBlank()) {
                                viewModel.refreshChatToken(mRoomType, true, roomIdArray = it)
                            } else {
                                viewModel.requestOnlineRoom(mRoomType, it.toTypedArray())
                            }
                        }
                        adapter.notifyDataSetChanged()
                    }
                    // Load-more stays off when the first page is empty, and hasMore then decides
                    // whether the footer offers more.
                    viewBinding.smartRefreshLayout.setEnableLoadMore(data.isNotEmpty())
                    if (it.hasMore) {
                        viewBinding.smartRefreshLayout.hasMoreData()
                    } else {
                        viewBinding.smartRefreshLayout.noMoreData()
                    }
                }
                is DataState.SuccessMore -> {
                    viewBinding.smartRefreshLayout.finishLoadMore()
                    // New rooms are appended to what is already shown; a null page appends
                    // nothing.
                    adapter.items += it.newData ?: arrayListOf()
                    adapter.notifyDataSetChanged()
                    if (it.hasMore) {
                        viewBinding.smartRefreshLayout.hasMoreData()
                    } else {
                        viewBinding.smartRefreshLayout.noMoreData()
                    }
                    //获取在线人数
                    it.newData?.mapNotNull {
                        it.roomId
                    }?.toList()?.let {
                        val im = UserManager.myLoginBean?.imToken
                        if (im.isNullOrBlank()) {
                            viewModel.refreshChatToken(mRoomType, true, roomIdArray = it)
                        } else {
                            viewModel.requestOnlineRoom(mRoomType, it.toTypedArray())
                        }
                    }
                }
                is DataState.FailRefresh -> {
                    viewBinding.smartRefreshLayout.finishRefresh()
                    // An error placeholder appears only when no rooms are on screen; otherwise the
                    // old list stays and just a toast reports the failure.
                    val hasBean = adapter.items.any { it is ChatRoomItemBean }
                    if (!hasBean) {
                        val bean = EmptyErrorBean(true, false).apply {
                            width = viewBinding.recyclerview.width
                        }
                        adapter.items = listOf(bean)
                        adapter.notifyDataSetChanged()
                    }
                    toast(it.exc)
                }
                is DataState.FailMore -> {
                    // Rolls back the increment made by the load-more listener so the next attempt
                    // asks for the same page: a failed request for page 3 leaves currentPage at 2,
                    // and the retry asks for 3 again.
                    currentPage--
                    viewBinding.smartRefreshLayout.finishLoadMore()
                    toast(it.exc)
                }
            }
        })
        viewModel.onlineRoomLiveData.observe(this,MyObserver {
            if (!it.data.isNullOrEmpty()) {
                // Builds a groupId-to-count map; rooms whose roomId has no entry keep their
                // current number.
                val map = it.data!!.associate { bean ->
                    bean.groupId to bean.nums
                }
                adapter.items.forEach { bean ->
                    if (bean is ChatRoomItemBean) {
                        // The count is converted with toInt and added to the room's existing
                        // roomNumber.
                        map[bean.roomId]?.let { it1 ->
                            bean.roomNumber += it1.toInt()
                        }
                    }
                }
                adapter.notifyDataSetChanged()
            }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun lazyInit() {
        // A keyboard height above zero marks the keyboard as open for dispatchChildTouchEvent.
        mActivity.extKeyBoard { _, _, keyboardHeight -> isKeyOpen = keyboardHeight > 0 }
        // Refresh and load-more stay disabled until the first successful page enables them.
        viewBinding.smartRefreshLayout.setEnableRefresh(false)
        viewBinding.smartRefreshLayout.setEnableLoadMore(false)
        // Item types are registered before observing and requesting, so the adapter can draw
        // whatever state the first request produces.
        registerAdapter()
        addObserve()
        requestData()

        viewBinding.search.click {
            // Blank input only shows a toast; otherwise the search restarts at page 1 and the key
            // is kept for load-more.
            val key = viewBinding.editContent.text.toString().trim()
            if (key.isBlank()) {
                toast(R.string.请输入内容)
            } else {
                currentPage = 1
                currentKey = key
                viewModel.requestQueryRoomList(key, roomType, 1)
            }
        }

        viewBinding.viewBack.click {
            mContext.finish()
        }

        viewBinding.editContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Clearing the text resets the no-more-data footer state.
                if (viewBinding.editContent.text.isNullOrEmpty()) {
                    viewBinding.smartRefreshLayout.resetNoMoreData()
                }
            }

        })

        // The keyboard's search action works like the search button, but blank input just returns
        // false with no toast.
        viewBinding.editContent.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val key = viewBinding.editContent.text.toString().trim()
                if (key.isNotBlank()) {
                    currentPage = 1
                    currentKey = key
                    viewModel.requestQueryRoomList(key, roomType, 1)
                    return@setOnEditorActionListener true
                }
            }
            return@setOnEditorActionListener false
        }

        viewBinding.smartRefreshLayout.setOnRefreshListener {
            // Pull-to-refresh drops any search key and reloads page 1 of the unfiltered list.
            currentPage = 1
            currentKey = ""
            viewModel.requestQueryRoomList("", roomType, 1)
        }

        viewBinding.smartRefreshLayout.setOnLoadMoreListener {
            // Incremented before the request so the reply fills the next page; FailMore undoes it.
            currentPage++
            viewModel.requestQueryRoomList(currentKey, roomType, currentPage)
        }

        // Losing focus hides the keyboard.
        viewBinding.editContent.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus){
                KeyboardUtils.hideSoftInput(view)
            }
        }
    }

    companion object {

        /**
         * Shared by all callers: the time in milliseconds of the last accepted open.
         */
        private var mLastOpenTime: Long = 0

        fun startFragment(
            context: Context,
        ) {
            //防止重复点击
            if (!UserManager.isLogin) {//未登录
                // A logged-out user is sent to login and the list is not opened.
                UIUtils.openLoginActivity()
                return
            }
            val topActivity = ActivityUtils.getTopActivity()
            // Returns when the top screen already hosts this fragment, so it is not stacked twice.
            if (topActivity is FragmentParentActivity
                && topActivity.mFragmentName == ChatRoomListFragment::class.java.name
            ) {
                return
            }
            // Calls within 2000 ms of the last accepted one are dropped: after an open at t=10000,
            // a call at 11500 is ignored and one at 12000 goes through.
            if (System.currentTimeMillis() - mLastOpenTime < 2000) {
                return
            }
            // Recorded only after every check passes, so rejected calls do not extend the window.
            mLastOpenTime = System.currentTimeMillis()
            FragmentParentActivity.startFragment(
                context,
                ChatRoomListFragment::class.java,
                Bundle()
            )
        }
    }
}
