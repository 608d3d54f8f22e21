/*
 * Builds the tab from three selections held here (top tab, period and list) plus the rankings that
 * TuiDanTabViewModel loads for the top tab. Changing the top tab requests new rankings; changing
 * the period or the list only redraws from data already held. showRank draws the first three rows
 * of the chosen list into llRankList. showGreatGodStatus sets the apply and my-orders entries from
 * the cached login's great-god status. Both redraw whenever their LiveData fires: new rankings, an
 * application, member info, or a follow change.
 */
package com.alnonia.module_member.main3.fragment

import android.view.View
import android.widget.TextView
import com.alnonia.module_member.R
import com.alnonia.module_member.bean.net.tuidan.TuiDanRankBean
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.config.UserManagerApp
import com.alnonia.module_member.databinding.FragmentTuidanBinding
import com.alnonia.module_member.dialog.RuleTuiDanDialog
import com.alnonia.module_member.livedata.TuiDanLiveData
import com.alnonia.module_member.main3.viewmodel.TuiDanTabViewModel
import com.alnonia.module_member.main3.viewmodel.updateFollowStatus
import com.alnonia.module_member.tuidan.TuiDanRankFragment
import com.cv.impl.ext.xmlToString
import com.cv.impl.utils.UserManager
import rdc.live.common.ext.click
import rdc.live.common.ext.visibleGone

/**
 * The home page's tui-dan (expert orders) tab: sport / mark-six top tabs, the great-god entries (apply, rules, my
 * orders, sport buy, the sport tab, the mark-six lotteries), user search, service, and the rankings by period
 * (rank tabs) and by list (rank tab children).
 */
class TuiDanFragment : CommBindFragment<FragmentTuidanBinding>() {

    /**
     * The view model is built by the initializer TuiDanFragmentMViewModel on first use.
     */
    val mViewModel: TuiDanTabViewModel by lazy(TuiDanFragmentMViewModel)

    /** Top tab: 1 sport, 2 mark six. */
    private var idParent = 1

    /** Rank tab: 1 weekly, 2 monthly. */
    private var idChild = 1

    /** Rank tab child: 1 by hits, 2 by amount won, 3 by profit rate. */
    private var idChildChild = 2

    /**
     * Each listener object receives its view, and most also receive this fragment. selTopTab,
     * selRankTab, selRankTabChild and 请求规则说明 are public, so a listener holding the fragment can
     * call them.
     */
    override fun lazyInit() {
        val head = viewBinding.layoutHead
        head.tvShenQing.setOnClickListener(TuiDanClick3(head.tvShenQing, head, this))
        head.tvRule.setOnClickListener(TuiDanClick2(head.tvRule, this))
        head.tvMyOrder.setOnClickListener(TuiDanClick1(head.tvMyOrder, this))
        head.tvSportBuy.setOnClickListener(TuiDanClick4(head.tvSportBuy, this))
        head.tvSport.setOnClickListener(TuiDanClick5(head.tvSport))
        head.tvHk6.setOnClickListener(TuiDanFragmentLazyInitClick6(head.tvHk6, this))
        head.tvAm6.setOnClickListener(TuiDanFragmentLazyInitClick7(head.tvAm6, this))
        viewBinding.apply {
            tvTab1.setOnClickListener(TuiDanClick10(tvTab1, this@TuiDanFragment))
            tvTab2.setOnClickListener(TuiDanFragmentLazyInitClick9(tvTab2, this@TuiDanFragment))
            ivSearch.setOnClickListener(TuiDanFragmentLazyInitClick8(ivSearch, this@TuiDanFragment))
            ivService.setOnClickListener(TuiDanFragmentServiceClick(ivService))
            tvRankMore.setOnClickListener(TuiDanClick11(tvRankMore, this@TuiDanFragment))
            tvRankTab1.setOnClickListener(TuiDanClick12(tvRankTab1, this@TuiDanFragment))
            tvRankTab2.setOnClickListener(TuiDanClick13(tvRankTab2, this@TuiDanFragment))
            tvRankChild1.setOnClickListener(TuiDanClick14(tvRankChild1, this@TuiDanFragment))
            tvRankChild2.setOnClickListener(TuiDanClick15(tvRankChild2, this@TuiDanFragment))
            tvRankChild3.setOnClickListener(TuiDanClick16(tvRankChild3, this@TuiDanFragment))
            // The full ranking opens with the three current selections and the current list, so it
            // starts on the same choice.
            tvRankAll.click { TuiDanRankFragment.startFragment(mContext, idParent, idChild, idChildChild, currentList()) }
            // Selection states are set from the fields rather than assumed, so a rebuilt view
            // shows the tabs the fields hold.
            tvTab1.isSelected = idParent == 1
            tvTab2.isSelected = idParent == 2
            tvRankTab1.isSelected = idChild == 1
            tvRankTab2.isSelected = idChild == 2
            // Child index i is selected when i + 1 equals idChildChild; the default of 2 selects
            // tvRankChild2.
            listOf(tvRankChild1, tvRankChild2, tvRankChild3).forEachIndexed { i, tv -> tv.isSelected = i + 1 == idChildChild }
        }
        // Observers are bound to viewLifecycleOwner, so they stop with the view. A false from
        // rankLiveData still redraws, from whatever 排行榜数据 holds.
        mViewModel.rankLiveData.observe(viewLifecycleOwner) { showRank() }
        mViewModel.applyLiveData.observe(viewLifecycleOwner) { showGreatGodStatus() }
        UserManagerApp.memberInfoLiveData.observe(viewLifecycleOwner) { showGreatGodStatus() }
        // Only a successful follow or unfollow updates the held rankings and redraws; a failed one
        // leaves them unchanged.
        TuiDanLiveData.tuiDanFollowUserLiveData.observe(viewLifecycleOwner) {
            if (it.apiSuc) {
                mViewModel.updateFollowStatus(it)
                showRank()
            }
        }
        // Drawn once now from the cached login, before any LiveData delivers a value.
        showGreatGodStatus()
        // The first rankings request uses the default top tab, 1.
        mViewModel.requestGuruConfig()
        mViewModel.requestRank(idParent)
    }

    /** Shows the tui-dan rules. */
    fun 请求规则说明() {
        // The dialog is shown only if the fragment is still attached when the HTML arrives,
        // because childFragmentManager needs a host.
        mViewModel.requestRule { html ->
            if (isAdded) RuleTuiDanDialog.newInstance().apply {
                mTitle = R.string.规则说明.xmlToString()
                mHtml = html
            }.show(childFragmentManager)
        }
    }

    /** Selects top tab [v] (sport or mark six) and loads its rankings. */
    fun selTopTab(v: View) {
        // Any view other than tvTab1 counts as tab 2.
        viewBinding.tvTab1.isSelected = v == viewBinding.tvTab1
        viewBinding.tvTab2.isSelected = v == viewBinding.tvTab2
        idParent = if (v == viewBinding.tvTab1) 1 else 2
        // A top tab change needs a new request, because the held rankings belong to a single top
        // tab.
        mViewModel.requestRank(idParent)
    }

    /** Selects rank tab [v] (weekly or monthly). */
    fun selRankTab(v: View) {
        viewBinding.tvRankTab1.isSelected = v == viewBinding.tvRankTab1
        viewBinding.tvRankTab2.isSelected = v == viewBinding.tvRankTab2
        // No request is needed here: the view model already holds every period's lists, keyed by
        // period number.
        idChild = if (v == viewBinding.tvRankTab1) 1 else 2
        showRank()
    }

    /** Selects rank tab child [v] (by hits, amount won or profit rate) of [binding]. */
    fun selRankTabChild(binding: FragmentTuidanBinding, v: View) {
        val children = listOf(binding.tvRankChild1, binding.tvRankChild2, binding.tvRankChild3)
        children.forEach { it.isSelected = it == v }
        // indexOf gives 0..2, so idChildChild becomes 1..3. A view outside the three gives 0,
        // which currentList treats like 2.
        idChildChild = children.indexOf(v) + 1
        showRank()
    }

    /**
     * Picks the period's entry by idChild, then the list by idChildChild: 1 gives hits, 3 gives
     * profit rate, anything else gives amount won. Example: idChild 2 with idChildChild 3 gives
     * the month entry's profitRateList. A period with no entry gives an empty list.
     */
    private fun currentList(): List<TuiDanRankBean> = mViewModel.排行榜数据[idChild]?.let {
        when (idChildChild) {
            1 -> it.hitList
            3 -> it.profitRateList
            else -> it.sumHitAmountList
        }
    } ?: emptyList()

    /** The first three of the list chosen; the whole list opens from 查看全部. */
    private fun showRank() {
        val list = currentList()
        // The rows are rebuilt from scratch on every call, so repeated calls never pile up.
        viewBinding.llRankList.removeAllViews()
        val follow = com.cv.impl.R.string.关注.xmlToString()
        val followed = com.cv.impl.R.string.已关注.xmlToString()
        list.take(3).forEachIndexed { i, bean ->
            viewBinding.llRankList.addView(TextView(mContext).apply {
                // Each row reads "rank  nickname  content  follow state", with rank counting from
                // 1. Users not yet followed show "+" before the follow word.
                text = "${i + 1}  ${bean.nickname}  ${bean.getShowContent()}  ${if (bean.是否关注()) followed else "+$follow"}"
                setPadding(0, 12, 0, 12)
            })
        }
        // An empty list shows one 暂无数据 row, and the line below hides 查看全部.
        if (list.isEmpty()) viewBinding.llRankList.addView(TextView(mContext).apply {
            text = com.cv.impl.R.string.暂无数据.xmlToString()
        })
        viewBinding.tvRankAll.visibleGone(list.isNotEmpty())
    }

    /** 申请成为大神 until applied (审核中), hidden for a great god, whose orders are its own pushed orders. */
    private fun showGreatGodStatus() {
        // With no login the status is null, which counts as neither great god nor under review, so
        // the apply entry shows its apply text.
        val status = UserManager.getMyLoginBean()?.greatGodStatus
        viewBinding.layoutHead.tvShenQing.visibleGone(status != "2")
        viewBinding.layoutHead.tvShenQing.text =
            (if (status == "1") R.string.审核中 else R.string.申请成为大神).xmlToString()
        // Status "2" turns the entry into the user's pushed orders; every other status shows
        // followed orders.
        viewBinding.layoutHead.tvMyOrder.text = (if (status == "2") R.string.我的推单 else R.string.我的跟单).xmlToString()
    }
}
