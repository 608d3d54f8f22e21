/*
 * Shows a live section: it loads a channel list and notice texts, then builds one child page per
 * channel inside a ViewPager2 with custom tabs and fills a marquee from the notices. The companion
 * object opens the fragment inside FragmentParentActivity or builds an instance with a flag in its
 * arguments. initCenterView attaches the observers before it calls loadData, and the channel
 * observer is what creates the pages through initViewPager. A maintenance LiveData is checked
 * before opening, before loading and while the view is shown, where it swaps in one of two
 * overlays. startRefresh sends a refresh to whichever page is current.
 */
package com.alnonia.module_member.live.page

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.cv.impl.constant.AppWeihuLiveData
import com.cv.impl.ext.loadCoilUrl
import com.cv.impl.ext.xmlToString
import com.cv.impl.ext.xmlToast
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.alnonia.module_member.R
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentLiveMainBinding
import com.alnonia.module_member.heartwater.HeartRecommendFragment
import com.alnonia.module_member.live.bean.ChannelListBean
import com.alnonia.module_member.live.viewmodel.LiveViewModel
import com.alnonia.module_member.main.ServiceActivity
import com.alnonia.module_member.main2.viewmodel.RecommendViewModel
import com.alnonia.module_member.user.MyMessageFragment
import rdc.live.common.ext.click
import rdc.live.common.ext.dp2px
import rdc.live.common.ext.gone
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.toast
import rdc.live.common.ext.visible
import rdc.live.common.ext.visibleGone
import rdc.live.common.live.MyObserver
import rdc.live.coremodel.datamodel.http.entities.member.Notice

class LiveMainFragment : CommBindFragment<FragmentLiveMainBinding>() {
    companion object {
        /**
         * isInXs: 是否是显示在xs页面 true 是 false 否
         */
        fun newInstance(isInXs: Boolean = true): LiveMainFragment {
            // The flag is read back in initCenterView: true hides flRank, false keeps it and stops
            // the header from scrolling away.
            val fragment = LiveMainFragment()
            val bundle = Bundle()
            bundle.putBoolean(INTENT_KEY_IN_XS, isInXs)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Kept in the companion object, so one timestamp serves every caller in the process.
         */
        private var lastClickTime = 0L
        /**
         * Three checks run in order: maintenance shows a toast, an identical fragment already on
         * top is ignored, and a call within 2000 ms of the last accepted one is dropped. For
         * example, calls at t=1000 and t=2500 leave only the first, because 1500 < 2000. The
         * timestamp is updated only after the first two checks pass.
         */
        fun startFragment(context: Context?) {
            if (AppWeihuLiveData.isInMaintenanceLive.value?.first == true) {
                com.cv.impl.R.string.维护中.xmlToast()
                return
            }
            var activity = ActivityUtils.getTopActivity()
            activity?.run {
                if (this is FragmentParentActivity &&
                    mFragmentName == LiveMainFragment::class.java.name
                ) {
                    return
                }
            }

            if (System.currentTimeMillis() - lastClickTime < 2000) {
                return
            }
            lastClickTime = System.currentTimeMillis()
            FragmentParentActivity.startFragment(
                context, LiveMainFragment::class.java, Bundle().apply {
                    putBoolean("SHOW_TOOLBAR", true)
                    putString("TITLE_NAME", com.cv.impl.R.string.直播.xmlToString())
                }
            )
        }

        private const val INTENT_KEY_IN_XS = "INTENT_KEY_IN_XS"
    }

    private val liveViewModel by lazy { LiveViewModel() }
    private val recommendViewModel by lazy { RecommendViewModel() }

    /**
     * If the arguments or the key are missing, inXs is false, so the rank area stays visible and
     * the header is fixed.
     */
    override fun initCenterView() {
        addObserve()
        loadData()
        val inXs = arguments?.getBoolean(INTENT_KEY_IN_XS) == true
        viewBinding.coordinatorLive.setMoveTop(false)
        if (inXs) {
            viewBinding.flRank.gone()
        } else {
            // Scroll flags of 0 keep the collapsing part of the header from collapsing.
            viewBinding.coordinatorLive.vb?.coordinatorUserCTL?.layoutParams?.run {
                (this as? AppBarLayout.LayoutParams)?.setScrollFlags(0)
            }
        }
        viewBinding.coordinatorLive.vb?.ivMoreMarquee?.run {
            pressEffectAlpha(0.9f)
            click {
                MyMessageFragment.startFragment(mContext)
            }
        }
        viewBinding.tvLoading.click { loadData() }
        viewBinding.fabRanking.click {
            LiveRankingFragment.startFragment(mContext)
        }

        // Nothing shown here brings the ranking button back once it is hidden, until the view is
        // created again.
        viewBinding.ivClose.click {
            viewBinding.fabRanking.gone()
            viewBinding.ivClose.gone()
        }
        // A null value is ignored. Overlay 2 is used when the parent is HeartRecommendFragment and
        // overlay 1 in every other case, and only overlay 1 wires up the service button. In both
        // overlays the live string is formatted into the template, and the second value of the
        // pair becomes the message.
        AppWeihuLiveData.isInMaintenanceLive.observe(this, MyObserver {
            if (it == null) return@MyObserver
            viewBinding.vLayoutWeiHu1.root.visibleGone(it.first && parentFragment !is HeartRecommendFragment)
            viewBinding.vLayoutWeiHu2.root.visibleGone(it.first && parentFragment is HeartRecommendFragment)
            if (it.first) {
                viewBinding.vLayoutWeiHu1.tvContent.text =
                    String.format(com.cv.impl.R.string.S内容正在维护中请移步其他娱乐功能更多精彩马上回来.xmlToString(), com.cv.impl.R.string.直播.xmlToString())
                viewBinding.vLayoutWeiHu1.tvMsg.text = it.second
                viewBinding.vLayoutWeiHu1.tvService.run {
                    pressEffectAlpha()
                    click {
                        ServiceActivity.startActivity()
                    }
                }


                viewBinding.vLayoutWeiHu2.tvContent.text =
                    String.format(com.cv.impl.R.string.S内容正在维护中请移步其他娱乐功能更多精彩马上回来.xmlToString(), com.cv.impl.R.string.直播.xmlToString())
                viewBinding.vLayoutWeiHu2.tvMsg.text = it.second

            }
        })
    }

    /**
     * Holds the same instances that the adapter returns, so startRefresh can reach the page that
     * is on screen.
     */
    private val mFragments = mutableListOf<Fragment>()

    @SuppressLint("NotifyDataSetChanged")
    private fun addObserve() {
        // Start shows the loading panel. A non-empty success builds the pages, while an empty or
        // null list shows the no-data image in that same panel. Tapping tvLoading calls loadData
        // again after a failure.
        liveViewModel.liveChannelLiveData.observe(this, MyObserver { dataState ->
            when (dataState) {
                is DataState.Start -> {
                    viewBinding.tvLoading.text = rdc.live.xpj8160.R.string.加载中.xmlToString()
                    viewBinding.ivNoData.gone()
                    viewBinding.clLoading.visible()
                }
                is DataState.SuccessRefresh -> {
                    viewBinding.clLoading.gone()
                    val dataList = dataState.data ?: arrayListOf()
                    if (dataList.isNotEmpty()) {
                        val mFragment = mutableListOf<Fragment>()
                        dataList.forEach{
                            // The isHot check wins, so a channel with isHot "1" and dataSource
                            // "10" becomes a hot page. Each channel reaches its page as a JSON
                            // string.
                            if ("1" == it.isHot) {
                                mFragment.add(LiveHotChannelFragment.newInstance(GsonUtils.toJson(it)))
                            } else if ("10" == it.dataSource) {
                                mFragment.add(LiveLotteryChannelFragment.newInstance(GsonUtils.toJson(it)))
                            } else {
                                mFragment.add(LiveNotHotChannelFragment.newInstance(GsonUtils.toJson(it)))
                            }
                        }

                        initViewPager(dataList, mFragment)
                    } else {
                        viewBinding.clLoading.visible()
                        viewBinding.tvLoading.text = com.cv.impl.R.string.no_data.xmlToString()
                        viewBinding.ivNoData.visible()
                        viewBinding.ivNoData.setImageResource(com.alnonia.module_member.R.drawable.icon_no_data_ob)
                    }
                }
                is DataState.FailRefresh -> {
                    // The loading panel stays in place, and the text only says whether the device
                    // currently has a network connection.
                    if (NetworkUtils.isConnected()) {
                        viewBinding.tvLoading.text = com.cv.impl.R.string.加载失败点击屏幕重试.xmlToString()
                    } else {
                        viewBinding.tvLoading.text = com.cv.impl.R.string.网络异常点击屏幕重试.xmlToString()
                    }
                    dataState.exc.toast()
                }
                is DataState.SuccessMore -> {

                }
                is DataState.FailMore -> {
                    dataState.exc.toast()
                }
            }
        })

        // Only SuccessRefresh changes the view; the other states leave the marquee as it was.
        recommendViewModel.marqueeLiveData.observe(this, MyObserver {
            when (it) {
                is DataState.Start -> {

                }
                is DataState.FailRefresh -> {
                }
                is DataState.FailMore -> {
                }
                is DataState.SuccessRefresh -> {
                    fillMarqueeView(it.data)
                }
                else -> {}
            }
        })
    }

    /**
     * Entries with detailType "2" and entries with null content are dropped, and a null list
     * becomes empty so that llMarquee is hidden. The marquee callback and a tap on its container
     * both open MyMessageFragment.
     */
    private fun fillMarqueeView(list: MutableList<Notice.Data>?) {
        var newDatas =
            list?.filter { it.detailType != "2" }
                ?.mapNotNull { it.content }
                ?.toList()
        if (newDatas == null) {
            newDatas = mutableListOf()
        }
        viewBinding.coordinatorLive.vb?.run {
            llMarquee.visibleGone(newDatas.isNotEmpty())
            marqueeView.run {
                setTextColorBg(Color.TRANSPARENT)
                setTextColor(Color.parseColor("#999999"))
                setTextSize(13f)
                setNewDatas(newDatas)
                mCall = {
                    MyMessageFragment.startFragment(mContext)
                }
            }
            llMarquee.click {
                MyMessageFragment.startFragment(mContext)
            }
        }
    }

    /**
     * An empty list returns before anything is built. The page count comes from item, which
     * matches fragment because the pages were built one per channel. createFragment hands out the
     * prebuilt instances by position.
     */
    private fun initViewPager(
        item: MutableList<ChannelListBean>,
        fragment: MutableList<Fragment>,
    ) {
        if (item.isEmpty()) return
        mFragments.clear()
        mFragments.addAll(fragment)
        viewBinding.viewPager.apply {
            // Swiping is turned off, so pages change only through the tabs.
            isUserInputEnabled = false
            isSaveEnabled = false
            adapter = object : FragmentStateAdapter(this@LiveMainFragment) {
                override fun getItemCount(): Int = item.size
                override fun createFragment(position: Int): Fragment {
                    return fragment[position]
                }
            }
        }

        viewBinding.coordinatorLive.vb?.tabLayout?.run {
            // autoRefresh is false, so the tabs are not rebuilt when the adapter changes, and
            // smoothScroll is false, so tapping a tab jumps straight to its page.
            TabLayoutMediator(
                this,
                viewBinding.viewPager,
                false,
                false
            ) { tab, position ->
                tab.setCustomView(R.layout.item_channel_menu).apply {
                    val tvName = customView?.findViewById<TextView>(R.id.tvName)
                    // The ratio passed is 1f / (29f / 33f), which is 33/29, about 1.14, together
                    // with 66 dp in pixels.
                    item[position].channelIcon.let { url ->
                        customView?.findViewById<ImageView>(R.id.ivIcon)
                            ?.loadCoilUrl(
                                url,
                                1f / (29f / 33f),
                                66.dp2px(),
                                true
                            )
                    }
                    tvName?.run {
                        text = item[position].channelName
                    }
                    // The first tab is selected explicitly when it is created.
                    if (position == 0) {
                        this.select()
                    }
                }
            }.apply {
                // A limit equal to the page count keeps every channel page alive; with 4 channels
                // the limit is 4.
                viewBinding.viewPager.offscreenPageLimit = fragment.size
                attach()
            }
        }
    }

    /*******
     * 调接口
     */
    internal fun loadData() {
        // Nothing is requested during maintenance. Otherwise the channel list and the marquee
        // (with 5) are requested together, and their results arrive through the observers set up
        // in addObserve.
        if (AppWeihuLiveData.isInMaintenanceLive.value?.first == true) return
        liveViewModel.getLiveChannelList()
        recommendViewModel.requestMarquee(5)
    }

    override fun lazyInit() {
    }

    /**
     * The refresh reaches the current page only if it is one of the three channel types. In every
     * other case (not loaded, no pages, index out of range, unknown type), finishRefresh(3) is
     * called on a HeartRecommendFragment parent, and nothing happens when there is no such parent.
     */
    fun startRefresh() {
        if (isLoaded && mFragments.size > 0) {
            val currentItem = viewBinding.viewPager.currentItem
            if (mFragments.size > currentItem) {
                when (val fragment = mFragments[currentItem]) {
                    is LiveHotChannelFragment -> {
                        fragment.startRefresh()
                    }
                    is LiveLotteryChannelFragment -> {
                        fragment.startRefresh()
                    }
                    is LiveNotHotChannelFragment -> {
                        fragment.startRefresh()
                    }
                    else -> {
                        //执行异常重置动画
                        (parentFragment as? HeartRecommendFragment)?.finishRefresh(3)
                    }
                }
            } else {
                //执行异常重置动画
                (parentFragment as? HeartRecommendFragment)?.finishRefresh(3)
            }
        } else {
            //执行异常重置动画
            (parentFragment as? HeartRecommendFragment)?.finishRefresh(3)
        }
    }
}
