/*
 * Shows a ranking page of experts for one play type and rank type, where the first three entries
 * form a podium header above the list and the rest fill the list rows. The list request parameters
 * are built from the two types, and `updateParams` can later change the dimensions and sales
 * filters, then reload. Top-three data, banner data and follow results arrive through LiveData
 * observers set up in `initCenterView` or on click. Follow taps flip the bean's `hasFollowed` flag
 * only after the follow call emits, then restyle the button or refresh the row. Once the loaded
 * list has exactly seven items, a footer is added that opens the full expert list with the current
 * filters.
 */
package com.alnonia.module_member.main3.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cv.impl.R.string.中
import com.cv.impl.R.string.关注
import com.cv.impl.R.string.已关注
import com.cv.impl.R.string.第一名
import com.cv.impl.R.string.第三名
import com.cv.impl.R.string.第二名
import com.cv.impl.R.string.连红
import com.cv.impl.ext.loadHead
import com.cv.impl.ext.xmlToString
import com.noober.background.drawable.DrawableCreator
import com.alnonia.module_member.R
import com.alnonia.module_member.adapter.BannerAdapter
import com.alnonia.module_member.adapter.ExpertRankingAdapter
import com.alnonia.module_member.bean.net.tuidan.TuiDanRankParentBean
import com.alnonia.module_member.comm.DataListFragment
import com.alnonia.module_member.databinding.ViewHeadRankingTopThreeBinding
import com.alnonia.module_member.heartwater.viewmodel.GreatgodViewModel
import com.alnonia.module_member.main2.viewmodel.RecommendViewModel
import com.alnonia.module_member.main3.viewmodel.RankingViewModel
import com.alnonia.module_member.user.GreatGodHomeFragment
import com.alnonia.module_member.utils.ClickBannerEvent
import com.alnonia.module_member.widget.tablayout.tintDrawableColor
import java.math.RoundingMode
import lib0.color.R.color.color_B5BFD9
import lib0.color.R.color.color_C89C8B
import lib0.color.R.color.color_EBC28F
import lib0.color.R.color.color_f7f7f7
import lib0.color.R.color.color_theme_301
import rdc.live.common.ext.click
import rdc.live.common.ext.dp2px
import rdc.live.common.ext.toDecimal
import rdc.live.common.ext.xmlToColor
import rdc.live.coremodel.datamodel.http.entities.member.Banner
import rdc.live.xpj8160.R.color.color_999999

class ExpertRankingFragment(playType: Int = 1, rankType: Int = 1) :
    DataListFragment<TuiDanRankParentBean, RankingViewModel>() {

    // Kept in the arguments, so a page that the system rebuilds (rotation, restore) keeps its types.
    init {
        arguments = bundleOf("playType" to playType, "rankType" to rankType)
    }

    private val playType get() = requireArguments().getInt("playType")
    private val rankType get() = requireArguments().getInt("rankType")

    /**
     * Sales filter sent as `saleDimensions`. It starts at 1, matching the request parameters, and
     * only `updateParams` changes it.
     */
    private var isSales = 1
    // Follows the rank type until a filter is picked, so a page that the system rebuilds starts from its own.
    private var dimensions = 0
        get() = if (field != 0) field else when (rankType) {
            2 -> 3
            3 -> 6
            else -> 1
        }

    /**
     * A new adapter is built on each read, with the page's rank type.
     */
    override val impleAdapter: ExpertRankingAdapter get() {
        return ExpertRankingAdapter(rankType, true)
    }

    override val isResumeRefresh: Boolean get() {
        return false
    }


    /**
     * Base parameters for the list request. The dimensions value follows the same 1→1, 2→3, 3→6
     * mapping as the `dimensions` getter. A rank type outside 1 to 3 sends no `dimensions` key at
     * all.
     */
    override val requestParams: ArrayMap<String, Any> get() {
        return ArrayMap<String, Any>().apply {
            put("truncate", true)
            put("bigPlayType", playType)
            put("rankType", rankType)
            put("saleDimensions", 1) //有可能控制
            when (rankType) {
                1 -> {
                    put("dimensions", 1) //有可能参数
                }
                2 -> {
                    put("dimensions", 3) //有可能参数
                }
                3 -> {
                    put("dimensions", 6) //有可能参数
                }
            }
        }
    }

    override val padding: Array<Int> get() {
        return arrayOf(10, 12, 10, 0)
    }

    private val bannerViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(RecommendViewModel::class.java)
    }

    private val userViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(GreatgodViewModel::class.java)
    }

    /**
     * Follow-button look for an expert already followed: a grey 1dp outline with 20dp corners and
     * no fill.
     */
    private var viewSelected: Drawable = DrawableCreator.Builder()
        .setStrokeColor(color_999999.xmlToColor())
        .setCornersRadius(20.dp2px())
        .setStrokeWidth(1.dp2px())
        .build()
    /**
     * Follow-button look for an expert not yet followed: a solid theme-colour fill with the same
     * corner radius.
     */
    var viewUnSelected: Drawable = DrawableCreator.Builder()
        .setSolidColor(color_theme_301.xmlToColor())
        .setCornersRadius(20.dp2px())
        .setStrokeWidth(1.dp2px())
        .build()

    override fun initCenterView() {
        super.initCenterView()
        viewBinding.recyclerView.setBackgroundColor(color_f7f7f7.xmlToColor())
        val bannerView = com.youth.banner.Banner<Banner.Data, BannerAdapter>(context)
        val bannerAdapter = BannerAdapter()
        bannerView.layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 48.dp2px())
        bannerView.setAdapter(bannerAdapter)
        bannerView.setBannerRound(8.dp2px().toFloat())
        bannerView.addBannerLifecycleObserver(viewLifecycleOwner)
        bannerView.setOnBannerListener { data, position ->
            ClickBannerEvent.startBannerLink(data as Banner.Data)
        }

        // Horizontal row that holds the three podium cells. It is added as a list header before
        // any data arrives.
        val topLayout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(paddingLeft, 8.dp2px(), paddingRight, paddingBottom)
        }
        mAdapter.addHeaderView(topLayout)

        // Rebuilds the podium on each non-empty emission, and an empty or null list leaves the
        // current podium as it is. Each cell gets zero width and weight 1, so the three slots
        // share the width equally. First place is added first, then second is inserted at index 0
        // and third at index 2, giving the order second, first, third. For example, a list of two
        // gives [second, first, blank], because a bare View fills the missing third slot.
        viewModel.topThreeData.observe(this) {
            hideLoadingDialog()
            if (!it.isNullOrEmpty()) {
                viewBinding.stateLayout.showContent()
                mAdapter.removeEmptyView()
                topLayout.removeAllViews()
                val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                topLayout.addView(
                    createTopThree(
                        it[0],
                        1
                    ), params
                )
                if (it.size > 1) {
                    topLayout.addView(
                        createTopThree(
                            it[1],
                            2
                        ), 0, params
                    )
                } else {
                    topLayout.addView(View(context), 0, params)
                }
                if (it.size > 2) {
                    topLayout.addView(
                        createTopThree(
                            it[2],
                            3
                        ), 2, params
                    )
                } else {
                    topLayout.addView(View(context), 2, params)
                }
            }
        }

        // The request is sent before the observer is attached. Only entries whose position equals
        // 14 are shown.
        bannerViewModel.requestBanner()
        bannerViewModel.bannerLiveData.observe(this) {
            it.data?.let { data ->
                if (data.isNotEmpty()) {
                    val temp = ArrayList<Banner.Data>().apply {
                        data.forEach {
                            if (it.position == 14) {
                                add(it)
                            }
                        }
                    }
                    bannerAdapter.setDatas(temp)
                    // The banner is inserted at header index 0, so it sits above the podium row.
                    mAdapter.addHeaderView(bannerView, 0)
                }
            }
        }
    }

    /**
     * Builds one podium cell, where `position` is 1, 2 or 3 for first, second or third place and
     * selects that place's colour, label and background.
     */
    @SuppressLint("SetTextI18n")
    private fun createTopThree(bean: TuiDanRankParentBean, position: Int): View {
        val rankBinding = ViewHeadRankingTopThreeBinding.inflate(layoutInflater)
        rankBinding.nameView.text = bean.nickname
        rankBinding.avatarView.loadHead(bean.avatar)
        rankBinding.focusView.paint.isFakeBoldText = true
        rankBinding.numberView.paint.isFakeBoldText = true
        // Every cell starts with 10dp top padding on the rank label, and first place resets it to
        // 0 below.
        rankBinding.rankingView.setPadding(
            rankBinding.rankingView.paddingLeft,
            10.dp2px(),
            rankBinding.rankingView.paddingRight,
            rankBinding.rankingView.paddingBottom
        )
        // The stat line depends on the rank type. Type 1 shows the `continuousHit` count with the
        // `连红` suffix. Type 2 shows `orderSum`, the `中` string, then `orderHit`.
        when (rankType) {
            1 -> {
                //连中
                rankBinding.numberView.text = bean.continuousHit.toString() + 连红.xmlToString()
            }
            2 -> {
                //命中率
                rankBinding.numberView.text =
                    bean.orderSum.toString() + 中.xmlToString() + bean.orderHit.toString()
            }
            else -> {
                // Profit rate is scaled to a percentage and truncated toward zero. For example,
                // 0.1567 becomes 15.67, which shows as "15%".
                rankBinding.numberView.text =
                    "${bean.profitRate?.toDecimal()?.multiply("100".toDecimal())?.setScale(0, RoundingMode.DOWN)}%"
            }
        }
        rankBinding.avatarView.click {
            GreatGodHomeFragment.startFragment(context, bean.guruId.toString(), playType)
        }
        when (position) {
            1 -> {
                rankBinding.rankingView.setPadding(
                    rankBinding.rankingView.paddingLeft,
                    0,
                    rankBinding.rankingView.paddingRight,
                    rankBinding.rankingView.paddingBottom
                )
                rankBinding.numberView.setTextColor(color_EBC28F.xmlToColor())
                rankBinding.nameView.setTextColor(color_EBC28F.xmlToColor())
                rankBinding.rankingView.setTextColor(color_EBC28F.xmlToColor())
                rankBinding.rankingView.tintDrawableColor(color_EBC28F.xmlToColor())
                rankBinding.rankingView.text = 第一名.xmlToString()
                rankBinding.root.setBackgroundResource(R.drawable.bg_ranking_first)
            }
            2 -> {
                rankBinding.numberView.setTextColor(color_B5BFD9.xmlToColor())
                rankBinding.nameView.setTextColor(color_B5BFD9.xmlToColor())
                rankBinding.rankingView.setTextColor(color_B5BFD9.xmlToColor())
                rankBinding.rankingView.tintDrawableColor(color_B5BFD9.xmlToColor())
                rankBinding.rankingView.text = 第二名.xmlToString()
                rankBinding.root.setBackgroundResource(R.drawable.bg_ranking_second)
            }
            else -> {
                rankBinding.numberView.setTextColor(color_C89C8B.xmlToColor())
                rankBinding.nameView.setTextColor(color_C89C8B.xmlToColor())
                rankBinding.rankingView.setTextColor(color_C89C8B.xmlToColor())
                rankBinding.rankingView.tintDrawableColor(color_C89C8B.xmlToColor())
                rankBinding.rankingView.text = 第三名.xmlToString()
                rankBinding.root.setBackgroundResource(R.drawable.bg_ranking_three)
            }
        }
        rankBinding.focusView.isSelected = true

        // Sets the initial follow state from the bean. The click handler below repeats the same
        // two styles after each toggle.
        if (bean.hasFollowed) {
            rankBinding.focusView.background = viewSelected
            rankBinding.focusView.setTextColor(color_999999.xmlToColor())
            rankBinding.focusView.text = 已关注.xmlToString()
        } else {
            rankBinding.focusView.setTextColor(Color.WHITE)
            rankBinding.focusView.background = viewUnSelected
            rankBinding.focusView.text = 关注.xmlToString()
        }

        // The current `hasFollowed` value is passed before it is flipped. The flag and the style
        // only change once the returned LiveData emits, so a failed call that never emits leaves
        // the button unchanged.
        rankBinding.focusView.click {
            userViewModel.followStatus(bean.hasFollowed, bean.guruId)
                .observe(this@ExpertRankingFragment) {
                    bean.hasFollowed = !bean.hasFollowed
                    if (bean.hasFollowed) {
                        rankBinding.focusView.background = viewSelected
                        rankBinding.focusView.setTextColor(color_999999.xmlToColor())
                        rankBinding.focusView.text = 已关注.xmlToString()
                    } else {
                        rankBinding.focusView.setTextColor(Color.WHITE)
                        rankBinding.focusView.background = viewUnSelected
                        rankBinding.focusView.text = 关注.xmlToString()
                    }
                }
        }

        return rankBinding.root
    }

    /**
     * Handles child clicks on list rows. A tap on the avatar opens the expert's home page, and a
     * tap on any other child view toggles follow.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // `position` indexes the adapter's data list, so `getItem` returns the row's bean
        // directly.
        val item = mAdapter.getItem(position) as TuiDanRankParentBean
        if (view.id == R.id.avatarView) {
            GreatGodHomeFragment.startFragment(context, item.guruId.toString(), playType)
        } else {
            userViewModel.followStatus(item.hasFollowed, item.guruId)
                .observe(this@ExpertRankingFragment) {
                    item.hasFollowed = !item.hasFollowed
                    // `notifyItemChanged` takes layout positions, which count the header views
                    // ahead of the data. That is why the index is shifted by one.
                    mAdapter.notifyItemChanged(position + 1)
                }
        }
    }

    /**
     * Called after a load completes. The footer is added only once, checked through `footerLayout`
     * being null, and only when exactly seven items are loaded. Fewer or more items add no footer.
     */
    override fun requestCompleted() {
        if (mAdapter.footerLayout == null && mAdapter.data.size == 7) {
            mAdapter.addFooterView(TextView(context).apply {
                text = "查看全部专家 》"
                gravity = Gravity.CENTER
                setTextColor(color_theme_301.xmlToColor())
                val padding = 20.dp2px()
                setPadding(paddingLeft, padding, paddingRight, padding)
                layoutParams =
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                // Reads `dimensions` and `isSales` when tapped, not when the footer is built.
                // Filters set later through `updateParams` are therefore passed on, and an unset
                // `dimensions` falls back to the rank-type default.
                click {
                    AllExpertFragment.startFragment(
                        context,
                        playType,
                        rankType,
                        dimensions,
                        isSales
                    )
                }
            })
        }
    }

    /**
     * -1 means "leave this filter as it is". Each given value is stored both in its field, for the
     * footer link, and in `mParams`, for the next request, and the list then reloads. For example,
     * `updateParams(isSales = 0)` keeps the dimensions and sends `saleDimensions` 0.
     */
    fun updateParams(dimensions: Int = -1, isSales: Int = -1) {
        if (dimensions != -1) {
            this.dimensions = dimensions
            mParams.put("dimensions", dimensions)
        }
        if (isSales != -1) {
            this.isSales = isSales
            mParams.put("saleDimensions", isSales)
        }
        loadData(false, true)
    }
}
