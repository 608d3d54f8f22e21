/*
 * Builds a live channel page from the channel JSON in its arguments: lazyInit parses it, wires the
 * taps and the category list, then requests the categories and the banner. The answer is split:
 * the first category's first room goes to the top player and the other categories go to the list.
 * Automatic playback needs Wi-Fi, while a tap plays on any network. Subclasses add only their own
 * factories.
 */
package com.alnonia.module_member.live.page

import androidx.core.os.bundleOf
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.databinding.FragmentLiveHotChannelBinding
import com.alnonia.module_member.heartwater.cplive.CpLiveBaseFragment
import com.alnonia.module_member.live.bean.AnchorCategoryBean
import com.alnonia.module_member.live.bean.AnchorRoomBean
import com.alnonia.module_member.live.bean.ChannelListBean
import com.alnonia.module_member.live.item.LiveNormalItem
import com.alnonia.module_member.live.item.LiveReserveItem
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.cv.impl.R
import com.cv.impl.ext.loadImgHorizontal
import com.cv.impl.ext.xmlToString
import com.cv.impl.utils.UserManager
import com.drakeet.multitype.MultiTypeAdapter
import rdc.live.common.ext.gone
import rdc.live.common.ext.visible
import rdc.live.common.ext.visibleGone
import rdc.live.common.live.MyObserver
import rdc.live.common.util.UIUtils

/**
 * A channel page (the hot one, isHot "1"): the channel's banner, its first category's first room on top with the
 * lottery-opening player, then the other categories (LiveNormalItem, or LiveReserveItem for the reserve one).
 */
open class LiveHotChannelFragment : CommBindFragment<FragmentLiveHotChannelBinding>() {

    companion object {
        /**
         * Arguments key for the channel JSON; the subclasses' factories use it too, so lazyInit
         * finds it.
         */
        const val KEY_CHANNEL = "key_channel"

        fun newInstance(channelJson: String) = LiveHotChannelFragment().apply { arguments = bundleOf(KEY_CHANNEL to channelJson) }
    }

    private val liveViewModel by lazy(LiveHotChannelViewModelFactory)
    private val recommendViewModel by lazy(LiveHotChannelRecommendViewModelFactory)
    private val mAdapter = MultiTypeAdapter()
    /**
     * A lateinit assigned only in lazyInit; reading it earlier throws.
     */
    private lateinit var channelBean: ChannelListBean

    var channelId = ""
    /**
     * Kept so showFirstRoom can label the top block; it never enters the adapter.
     */
    var firstAnchorCategoryBean: AnchorCategoryBean? = null

    /** The stream of the room on top. */
    var mCurrentVideoUrl = ""

    override fun lazyInit() {
        channelBean = GsonUtils.fromJson(arguments?.getString(KEY_CHANNEL), LiveHotChannelChannelBeanToken().type)
        channelId = channelBean.channelId.orEmpty()
        viewBinding.run {
            flFirstAnchor.setOnClickListener(LiveHotChannelClickAnchor(flFirstAnchor, this@LiveHotChannelFragment))
            tvFirstMore.setOnClickListener(LiveHotChannelClickCategory(tvFirstMore, this@LiveHotChannelFragment))
            layoutLotteryOpening.ivPlay.setOnClickListener(LiveHotChannelClickPlay(layoutLotteryOpening.ivPlay, this@LiveHotChannelFragment))
            tvLoading.setOnClickListener(LiveHotChannelClickReload(tvLoading, this@LiveHotChannelFragment, channelBean))
        }
        // One data class with two item views: LiveHotChannelTypeSelector chooses between them per
        // category, and the reserve view's callback drops the position.
        mAdapter.register(AnchorCategoryBean::class).to(
            LiveNormalItem(::openCategory, ::openRoom),
            LiveReserveItem(mContext, ::openCategory, { room, _ -> subscribe(room) })
        ).withKotlinClassLinker(LiveHotChannelTypeSelector)
        viewBinding.recyclerView.adapter = mAdapter
        liveViewModel.anchorCategoryLiveData.observe(this, MyObserver { showCategories(it) })
        recommendViewModel.bannerLiveData.observe(this, MyObserver {
            // Only the first banner is shown; with none, or with a null list, the image is hidden.
            val banner = it.data?.firstOrNull()
            viewBinding.ivBanner.visibleGone(banner != null)
            banner?.let { b -> viewBinding.ivBanner.loadImgHorizontal(b.img, 3.5f) }
        })
        loadData(channelBean)
    }

    /**
     * The results arrive through the observers set in lazyInit, not as return values.
     */
    fun loadData(channel: ChannelListBean) {
        liveViewModel.requestAnchorCategory(channel.channelId.orEmpty())
        recommendViewModel.requestBanner()
    }

    fun startRefresh() {
        if (isLoaded) loadData(channelBean)
    }

    private fun showCategories(state: DataState<List<AnchorCategoryBean>>) {
        val loading = viewBinding.tvLoading
        when (state) {
            is DataState.Start -> if (mAdapter.items.isEmpty()) {
                loading.text = rdc.live.xpj8160.R.string.加载中.xmlToString()
                loading.visible()
            }
            is DataState.SuccessRefresh -> {
                // Example: [A, B, C] puts A's first room on top and B and C in the list; an empty
                // answer hides the top block.
                val list = state.data.orEmpty()
                firstAnchorCategoryBean = list.firstOrNull()
                showFirstRoom(firstAnchorCategoryBean?.anchorRoom?.firstOrNull())
                // drop(1) because the first category is already on top; notifyDataSetChanged
                // rebuilds every row.
                mAdapter.items = list.drop(1)
                mAdapter.notifyDataSetChanged()
                loading.text = R.string.no_data.xmlToString()
                loading.visibleGone(list.isEmpty())
            }
            is DataState.FailRefresh -> {
                // The failure text depends on whether the network is connected; the rows already
                // shown stay.
                loading.text = (if (NetworkUtils.isConnected()) R.string.加载失败点击屏幕重试 else R.string.网络异常点击屏幕重试).xmlToString()
                loading.visible()
            }
            else -> {}
        }
    }

    private fun showFirstRoom(room: AnchorRoomBean?) {
        // A null room hides the top block and leaves the player and mCurrentVideoUrl as they were.
        viewBinding.llFirst.visibleGone(room != null)
        room ?: return
        viewBinding.tvFirstCategory.text = firstAnchorCategoryBean?.categoryName
        // Title and cover each fall back: lotteryName when roomName is null, cover when
        // lotteryCover is null.
        viewBinding.tvFirstTitle.text = room.roomName ?: room.lotteryName
        viewBinding.ivFirstCover.loadImgHorizontal(room.lotteryCover ?: room.cover, 1.7087379f)
        mCurrentVideoUrl = room.playUrl.orEmpty()
        startPlayVideo(mCurrentVideoUrl, false)
    }

    /** Plays [url] on top; not asked for by a tap, it starts only on Wi-Fi, else the hint asks for the tap. */
    fun startPlayVideo(url: String, fromUser: Boolean) {
        val opening = viewBinding.layoutLotteryOpening
        if (url.isEmpty()) return
        // Example: the first room on mobile data only shows the hint; a later tap calls with
        // fromUser true and plays.
        if (!fromUser && !NetworkUtils.isWifiConnected()) {
            opening.tvHint.visible()
            return
        }
        opening.tvHint.gone()
        opening.videoView.setVideoPath(url)
        opening.videoView.start()
    }

    /** Shows [room]'s stream in the player on top. */
    fun toDetailsView(room: AnchorRoomBean) {
        mCurrentVideoUrl = room.playUrl.orEmpty()
        viewBinding.layoutLotteryOpening.tvTitle.text = room.roomName
        startPlayVideo(mCurrentVideoUrl, true)
        // Scrolls up so the player, now showing this room, is on screen.
        viewBinding.scrollView.scrollTo(0, 0)
    }

    /** A category's "more": its lottery rooms (dataSource "10") or all its rooms. */
    private fun openCategory(category: AnchorCategoryBean) {
        if ("10" == category.dataSource) {
            // Lottery categories pass only their id and name; others pass the whole category as
            // JSON, so its rooms show before the room request answers.
            LiveLotteryPrizeFragment.startFragment(mContext, category.categoryId.orEmpty(), category.categoryName.orEmpty())
        } else {
            LiveMoreHotFragment.startFragment(mContext, channelId, category.categoryId.orEmpty(), category.categoryName.orEmpty(),
                category.dataSource.orEmpty(), GsonUtils.toJson(category))
        }
    }

    /** A room: members only; a lottery room opens its CP live page, another plays on top. */
    private fun openRoom(room: AnchorRoomBean) {
        if (!UserManager.isLogin()) return UIUtils.openLoginActivity()
        if ("10" == room.dataSource) {
            CpLiveBaseFragment.startFragment(mContext, room.seriesTag.orEmpty(), room.lotteryId.orEmpty(), room.lotteryName.orEmpty(), room.issue.orEmpty())
        } else {
            toDetailsView(room)
        }
    }

    /** Books or cancels an upcoming room's reminder (members only). */
    private fun subscribe(room: AnchorRoomBean) {
        if (!UserManager.isLogin()) return UIUtils.openLoginActivity()
        // The callback redraws every row, since the flag was flipped on the bean that the row
        // already holds.
        liveViewModel.requestSubscribe(room) { mAdapter.notifyDataSetChanged() }
    }
}
