/*
 * Shows a lottery's past draws in a paged list next to an embedded chat room. lazyInitChild
 * registers the list's item binders, attaches a fresh chat room child fragment and requests the
 * current issue. registerObserve turns each DataState from the history LiveData into adapter and
 * refresh-layout updates. The adapter's item list is shared state: loading and error placeholders
 * replace it only while it holds no CpHistoryInfoBean, so rows already shown survive a restart or
 * a failed refresh. Load-more results are appended to that list.
 */
package com.alnonia.module_member.heartwater.cplive

import android.annotation.SuppressLint
import com.blankj.utilcode.util.FragmentUtils
import com.cv.impl.R
import com.cv.impl.websocket.RoomType
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.local.EmptyErrorBean
import com.alnonia.module_member.bean.local.LoadingBean
import com.alnonia.module_member.bean.net.CpHistoryInfoBean
import com.alnonia.module_member.databinding.FragmentCpLiveSscBinding
import com.alnonia.module_member.heartwater.page.ChatRoomFragment
import com.alnonia.module_member.heartwater.viewmodel.HeartWaterViewModel
import com.alnonia.module_member.item.EmptyErrorCPItem
import com.alnonia.module_member.item.LoadingItem
import rdc.live.common.ext.hasMoreData
import rdc.live.common.ext.noMoreData
import rdc.live.common.ext.toast
import rdc.live.common.ext.visible
import rdc.live.common.live.MyObserver

/****
 *
 * CP彩聊-时时彩
 *
 */
class CPLiveSSCFragment : CpLiveBaseFragment<FragmentCpLiveSscBinding>() {

    /**
     * Constructed directly on first access and held by this fragment instance.
     */
    private val mViewModel by lazy { HeartWaterViewModel() }
    private val mAdapter = MultiTypeAdapter()
    /**
     * Page passed to getLotteryHistoryInfo; the retry item resets it to 1 so a retry always asks
     * for the first page.
     */
    private var currentPage = 1

    override fun lazyInitChild() {
        cpLiveBinding.llIssueMore.visible()
        //历史开奖item
        registerAdapter()

        //聊天室
        FragmentUtils.removeAll(childFragmentManager)
        val chatRoomFragment = ChatRoomFragment.newInstance(
            false,
            mLotteryId,
            cpName,
            RoomType._彩票.type,
            true,
            false
        )
        // The tag joins the class name and instance hash, so each instance gets its own tag; the
        // final false keeps the transaction off the back stack.
        FragmentUtils.replace(
            childFragmentManager,
            chatRoomFragment,
            viewBinding.flRoom.id,
            chatRoomFragment.javaClass.simpleName + "_" + chatRoomFragment.hashCode(),
            false
        )
        mViewModel.getLotteryIssue(mLotteryId)//请求当前开奖项目
    }

    /**
     * Must run before items are set, because the adapter picks a binder by each item's class.
     */
    fun registerAdapter() {
        //历史开奖item
        mAdapter.register(CpHistoryInfoBean::class.java, CpHistoryInfoItem())
        mAdapter.register(LoadingBean::class.java, LoadingItem())
        mAdapter.register(
            EmptyErrorBean::class.java,
            EmptyErrorCPItem {
                currentPage = 1
                mViewModel.getLotteryHistoryInfo(mLotteryId, currentPage)
            })

        viewBinding.recyclerview.adapter = mAdapter
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun registerObserve() {
        //更多
        cpLiveBinding.llIssueMore.run {
            setOnClickListener {
                // 600ms 内的重复点击被忽略
                if (getTag(R.id.id_tag_click) == null || System.currentTimeMillis() - (getTag(R.id.id_tag_click).toString().toLong()) > 600
                ) {
                    setTag(R.id.id_tag_click, System.currentTimeMillis())
                }
            }
        }

        //历史开奖信息
        mViewModel.getLotteryHistoryInfoLiveData().observe(viewLifecycleOwner, MyObserver(
            changed = {
                if (it is DataState.Start) {
                    // If history rows are already shown, Start falls past every later branch, so
                    // the current rows stay on screen instead of a spinner.
                    if (mAdapter.items.any { it is CpHistoryInfoBean }.not()) {
                        mAdapter.items = listOf(LoadingBean())
                        mAdapter.notifyDataSetChanged()
                        return@MyObserver
                    }
                }

                //刷新
                if (it is DataState.SuccessRefresh) {
                    viewBinding.refreshLayout.finishRefresh()
                    viewBinding.refreshLayout.setEnableRefresh(true)

                    // A null payload is handled like an empty list.
                    val list = it.data ?: mutableListOf()
                    if (list.isEmpty()) {
                        // An empty successful result shows the placeholder with isError = false,
                        // while the failure path uses its default.
                        mAdapter.items = listOf(EmptyErrorBean(isError = false))
                    } else {
                        mAdapter.items = list
                    }
                    mAdapter.notifyDataSetChanged()
                    // Load-more is turned off while only the empty placeholder is shown.
                    viewBinding.refreshLayout.setEnableLoadMore(list.isNotEmpty())
                    if (it.hasMore) {
                        viewBinding.refreshLayout.hasMoreData()
                    } else {
                        viewBinding.refreshLayout.noMoreData()
                    }
                    // Returning here keeps a refresh result out of the load-more branches below.
                    return@MyObserver
                }

                if (it is DataState.FailRefresh) {
                    viewBinding.refreshLayout.finishRefresh()
                    // Example: with 20 rows on screen a failed refresh keeps them, and the error
                    // item appears only when there are no rows.
                    if (mAdapter.items.any { it is CpHistoryInfoBean }
                            .not()) {
                        mAdapter.items = listOf(EmptyErrorBean())
                        mAdapter.notifyDataSetChanged()
                    }

                    it.exc.toast()
                    return@MyObserver
                }

                //加载更多
                if (it is DataState.SuccessMore) {
                    viewBinding.refreshLayout.finishLoadMore()
                    // The cast lets + build a new list, so 20 items plus 10 new ones give 30; a
                    // null newData appends nothing.
                    mAdapter.items = (mAdapter.items as Collection<Any>) + (it.newData ?: listOf())
                    mAdapter.notifyDataSetChanged()

                    if (it.hasMore) {
                        viewBinding.refreshLayout.hasMoreData()
                    } else {
                        viewBinding.refreshLayout.noMoreData()
                    }
                } else if (it is DataState.FailMore) {
                    viewBinding.refreshLayout.finishLoadMore()
                    it.exc.toast()
                }

            })
        )
    }

}
