/*
 * Shows standings for one match: the home and away team's rank splits, a league table with
 * promotion notes, and a collapsible stage description. When B9MatchLiveData.matchLinkLiveData
 * emits a link, the loading overlay is shown and the view model's requestData runs. Its
 * paiMingLiveData, teamRankLiveData and saizhiLiveData then feed the four adapters and the text
 * views. tvLoading serves as the loading, empty and retry view. Team names come from whichever of
 * wosLinkLiveData or matchLiveData emitted last, and the rank response fills them in only while
 * they are still blank.
 */
package com.alnonia.module_member.game.ob

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.view.ViewTreeObserver
import com.blankj.utilcode.util.NetworkUtils
import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.net.b9.Ob9bLeagueTeamRankBottomBean
import com.alnonia.module_member.bean.net.b9.Ob9bLeagueTeamRankChildBean
import com.alnonia.module_member.bean.net.b9.Ob9bPaiMingChildInfoBean
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.databinding.FragmentObChildRankBinding
import com.alnonia.module_member.game.viewmodel.ObSportChildRankViewModel
import com.alnonia.module_member.item.hotob.HotObIntegralRank2Item
import com.alnonia.module_member.item.hotob.HotObIntegralRankItem
import com.alnonia.module_member.item.hotob.HotObRankBottomDesItem
import com.alnonia.module_member.livedata.B9MatchLiveData
import com.alnonia.module_member.utils.SpanUtils
import com.alnonia.module_member.widget.span.MyTouchLinkSpan
import rdc.live.common.ext.click
import rdc.live.common.ext.disableScrollV
import rdc.live.common.ext.gone
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.visible
import rdc.live.common.live.MyObserver

class ObChildRankFragment : CommBindFragment<FragmentObChildRankBinding>() {
    /**
     * Built with a plain constructor on first access, so each fragment instance holds its own view
     * model.
     */
    internal val mViewModel: ObSportChildRankViewModel by lazy {
        ObSportChildRankViewModel()
    }

    /**
     * One adapter per RecyclerView: home splits, away splits, league table and the notes under the
     * table.
     */
    private val multiAdapterHome = MultiTypeAdapter()
    private val multiAdapterAway = MultiTypeAdapter()
    private val multiAdapterRank = MultiTypeAdapter()
    private val multiAdapterRankBottemDes = MultiTypeAdapter()

    companion object {
        fun newInstance(): ObChildRankFragment {
            val fragment = ObChildRankFragment()
            return fragment
        }
    }

    override fun lazyInit() {
        viewBinding.tvHomeMore.pressEffectAlpha()
        viewBinding.tvAwayMore.pressEffectAlpha()
        viewBinding.tvHomeMore.click {
            // Link fields that are missing are sent as empty strings, and the team name is read
            // from the label as currently shown.
            ObTeamRankFragment.startFragment(
                mContext,
                B9MatchLiveData.matchLinkLiveData.value?.competitionId ?: "",
                B9MatchLiveData.matchLinkLiveData.value?.homeTeamId ?: "",
                viewBinding.tvHomeName.text.toString().trim(),
                B9MatchLiveData.matchLinkLiveData.value?.stageId ?: "",
                B9MatchLiveData.matchLinkLiveData.value?.groupNum ?: "",
            )
        }
        viewBinding.tvAwayMore.click {
            ObTeamRankFragment.startFragment(
                mContext,
                B9MatchLiveData.matchLinkLiveData.value?.competitionId ?: "",
                B9MatchLiveData.matchLinkLiveData.value?.awayTeamId ?: "",
                viewBinding.tvAwayName.text.toString().trim(),
                B9MatchLiveData.matchLinkLiveData.value?.stageId ?: "",
                B9MatchLiveData.matchLinkLiveData.value?.groupNum ?: "",
            )
        }
        viewBinding.tvLoading.click {
            // Only retry when the loading view currently shows an error message
            val currentTitle = viewBinding.tvLoading.text.toString()
            // The retry check compares the shown text with the two strings the FailRefresh branch
            // sets, so tapping while loading or on "no data" does nothing.
            if (currentTitle == xmlToString(R.string.加载失败点击屏幕重试)
                || currentTitle == xmlToString(R.string.网络异常点击屏幕重试)
            ) {
                viewBinding.tvLoading.text =
                    xmlToString(rdc.live.xpj8160.R.string.加载中)
                mViewModel.requestData()
            }
        }
        // Adapters get their item types registered before any observer can push items into them.
        registerAdapter()
        registerObserve()

        B9MatchLiveData.wosLinkLiveData.observe(this, MyObserver(changed = {
            it?.let {
                viewBinding.tvHomeName.text = it.homeTeamName
                viewBinding.tvAwayName.text = it.awayTeamName
            }
        }))
        B9MatchLiveData.matchLiveData.observe(this, MyObserver(changed = {
            it?.let {
                viewBinding.tvHomeName.text = it.mhn
                viewBinding.tvAwayName.text = it.man
            }
        }))

        // Every new link value resets the screen to loading and requests again; LiveData also
        // delivers a value already present once the fragment becomes active.
        B9MatchLiveData.matchLinkLiveData.observe(this, MyObserver(changed = {
            it?.let {
                viewBinding.tvLoading.text = xmlToString(rdc.live.xpj8160.R.string.加载中)
                viewBinding.tvLoading.visible()
                viewBinding.llContent.gone()
                mViewModel.requestData()
            }
        }))
        // With no link yet, the overlay reads "no data" instead of loading until a link arrives.
        if (B9MatchLiveData.matchLinkLiveData.value == null) {
            viewBinding.tvLoading.text = xmlToString(R.string.暂无数据)
        }
        // Posted so the root has been measured; the overlay is then stretched to the root's full
        // height.
        viewBinding.root.post {
            viewBinding.tvLoading.layoutParams.height = viewBinding.root.height
            viewBinding.tvLoading.requestLayout()
        }
    }

    /**
     * Shows the stage text either on one collapsed line (tvBottom1 with tvExpand) or in full
     * (tvBottom2 with a trailing collapse link); blank text hides all three views.
     */
    internal fun fillSaiZhi(string2: String) {
        if (string2.isBlank()) {
            viewBinding.tvBottom1.gone()
            viewBinding.tvExpand.gone()
            viewBinding.tvBottom1.gone()
            viewBinding.tvBottom2.gone()
            return
        }
        // Measured as a single unbroken line and compared with tvHintBottom's width, so this must
        // run after layout, when that width is known.
        val width3 =
            viewBinding.tvBottom1.paint.measureText(string2.trim())
        viewBinding.tvBottom1.text = string2
        viewBinding.tvExpand.pressEffectAlpha()
        // Expanding hides the short line and its expand button and shows the full text.
        viewBinding.tvExpand.click {
            viewBinding.tvExpand.gone()
            viewBinding.tvBottom1.gone()
            viewBinding.tvBottom2.visible()
        }
        // Example: text 300px wide with a 500px tvHintBottom fits, so only tvBottom1 shows; at
        // 800px the full text with its collapse link is shown instead.
        if (width3 < viewBinding.tvHintBottom.width) {
            viewBinding.tvBottom2.text = ""
            viewBinding.tvExpand.gone()
            viewBinding.tvBottom2.gone()
            viewBinding.tvBottom1.visible()
        } else {
            viewBinding.tvExpand.gone()
            viewBinding.tvBottom1.gone()
            viewBinding.tvBottom2.visible()

            // The collapse label, styled in the same dark grey as the link span below.
            var str =
                SpanUtils.getSpanSimple(
                    xmlToString(R.string.收起),
                    Color.parseColor("#333333"),
                    true
                )

            val htmlSpan =
                SpannableString(str)
            // The span covers the whole label, from 0 to its length, so tapping any part of it
            // collapses back to tvBottom1 and tvExpand.
            htmlSpan.setSpan(
                object : MyTouchLinkSpan(
                    Color.parseColor("#333333"),
                    Color.parseColor("#333333")
                ) {
                    override fun onSpanClick(widget: View) {
                        viewBinding.tvExpand.visible()
                        viewBinding.tvBottom1.visible()
                        viewBinding.tvBottom2.gone()
                    }
                }, 0, htmlSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Full trimmed text, a space, then the clickable collapse label.
            val builder = SpannableStringBuilder()
            builder
                .append(string2.trim())
                .append(" ")
                .append(htmlSpan)
            viewBinding.tvBottom2.text = builder
        }
    }

    private fun registerAdapter() {
        multiAdapterHome.register(
            Ob9bPaiMingChildInfoBean::class.java,
            HotObIntegralRank2Item()
        )
        multiAdapterAway.register(
            Ob9bPaiMingChildInfoBean::class.java,
            HotObIntegralRank2Item()
        )
        multiAdapterRank.register(
            Ob9bLeagueTeamRankChildBean::class.java,
            HotObIntegralRankItem()
        )
        multiAdapterRankBottemDes.register(
            Ob9bLeagueTeamRankBottomBean::class.java,
            HotObRankBottomDesItem()
        )

        viewBinding.recyclerHome.adapter = multiAdapterHome
        viewBinding.recyclerAway.adapter = multiAdapterAway
        viewBinding.recyclerRank.adapter = multiAdapterRank
        viewBinding.recyclerDes.adapter = multiAdapterRankBottemDes

        // The lists render inside the page's content, and each one's own vertical scrolling is
        // turned off.
        viewBinding.recyclerHome.disableScrollV()
        viewBinding.recyclerAway.disableScrollV()
        viewBinding.recyclerRank.disableScrollV()
        viewBinding.recyclerDes.disableScrollV(0)
    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    private fun registerObserve() {
        mViewModel.teamRankLiveData.observe(this, MyObserver(changed = {
            it?.let {
                // A null ranks list becomes an empty list, which clears the table instead of
                // leaving old rows.
                multiAdapterRank.items = it.ranks ?: arrayListOf()
                multiAdapterRank.notifyDataSetChanged()
                // Falls back to the literal title when the competition name is blank; otherwise
                // e.g. "Premier 积分榜", built with the resource string.
                viewBinding.tvName.text = if (it.competitionName.isNullOrBlank()) {
                    "积分榜"
                } else {
                    it.competitionName + " " + xmlToString(R.string.积分榜)
                }
                // A blank year gives an empty subtitle; otherwise the year followed by the league
                // label.
                viewBinding.tvMore.text = if (it.year.isNullOrBlank()) {
                    ""
                } else {
                    it.year + " " + xmlToString(R.string.联赛)
                }
                // Promotion notes follow the same rule: null clears the list.
                multiAdapterRankBottemDes.items = it.promotions ?: arrayListOf()
                multiAdapterRankBottemDes.notifyDataSetChanged()
            }
        }))
        mViewModel.saizhiLiveData.observe(this, MyObserver(changed = {
            it?.let {
                // fillSaiZhi needs tvHintBottom's measured width, so it waits for the next global
                // layout. The listener removes itself first, so it runs once per emission.
                viewBinding.tvHintBottom.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        viewBinding.tvHintBottom.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        fillSaiZhi(it.stages)
                    }
                })
            }
        }))
        mViewModel.paiMingLiveData.observe(this, MyObserver(changed = {
            when (it) {
                is DataState.Start -> {
                    // Start hides the content behind the loading text.
                    viewBinding.tvLoading.text = xmlToString(rdc.live.xpj8160.R.string.加载中)
                    viewBinding.tvLoading.visible()
                    viewBinding.llContent.gone()
                }
                is DataState.SuccessRefresh -> {
                    // With no data the overlay stays visible and shows "no data" instead of
                    // loading.
                    if (it.data == null) {
                        viewBinding.tvLoading.text = xmlToString(R.string.暂无数据)
                    } else {
                        viewBinding.tvLoading.gone()
                        viewBinding.llContent.visible()
                        // Each team gets up to three rows in the order whole, home, away, and null
                        // splits are skipped. Example: home has whole and away but no home split,
                        // so list1 holds two rows.
                        val list1 = arrayListOf<Ob9bPaiMingChildInfoBean>()
                        val list2 = arrayListOf<Ob9bPaiMingChildInfoBean>()

                        it.data?.home?.whole?.let {
                            list1.add(it)
                        }
                        it.data?.home?.home?.let {
                            list1.add(it)
                        }
                        it.data?.home?.away?.let {
                            list1.add(it)
                        }
                        it.data?.away?.whole?.let {
                            list2.add(it)
                        }
                        it.data?.away?.home?.let {
                            list2.add(it)
                        }
                        it.data?.away?.away?.let {
                            list2.add(it)
                        }
                        // Names already set by the match observers win; the response only fills an
                        // empty label.
                        if (viewBinding.tvHomeName.text.toString().isBlank()) {
                            viewBinding.tvHomeName.text = it.data?.home?.teamName ?: ""
                        }
                        if (viewBinding.tvAwayName.text.toString().isBlank()) {
                            viewBinding.tvAwayName.text = it.data?.away?.teamName ?: ""
                        }
                        multiAdapterHome.items = list1
                        multiAdapterAway.items = list2
                        multiAdapterHome.notifyDataSetChanged()
                        multiAdapterAway.notifyDataSetChanged()
                    }
                }
                is DataState.FailRefresh -> {
                    // The two texts differ only by connectivity, and both are the strings the
                    // tvLoading click accepts for a retry. llContent is left as it was.
                    if (NetworkUtils.isConnected()) {
                        viewBinding.tvLoading.text = xmlToString(R.string.加载失败点击屏幕重试)
                    } else {
                        viewBinding.tvLoading.text = xmlToString(R.string.网络异常点击屏幕重试)
                    }
                }
                else -> {}
            }
        }))
    }
}
