/*
 * Shows three expert ranking pages in a pager tied to a tab strip, with one shared dropdown of
 * filter options and a two-state toggle. The tab listener keeps currentPosition in step with the
 * shown page. That index picks the option list the dropdown loads and the page that gets
 * updateParams when an option or the toggle changes. All wiring happens in lazyInit.
 */
package com.alnonia.module_member.main3.fragment

import androidx.core.os.bundleOf
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.R
import com.alnonia.module_member.adapter.RankingFilterAdapter
import com.alnonia.module_member.bean.local.RankingFilterBean
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.databinding.FragmentRankingSortBinding
import com.alnonia.module_member.main.adapter.FragmentAdapter
import com.alnonia.module_member.widget.tablayout.DslTabLayout
import com.alnonia.module_member.widget.tablayout.ViewPager2Delegate
import rdc.live.common.ext.click
import rdc.live.common.ext.gone
import viewext.ViewVisibility

class RankingSortFragment(showType: Int = 1) : CommBindFragment<FragmentRankingSortBinding>() {

    // Kept in the arguments, so a page that the system rebuilds (rotation, restore) keeps its type.
    init {
        arguments = bundleOf("showType" to showType)
    }

    private val showType get() = requireArguments().getInt("showType")


    /**
     * Changed only by the tab listener. Its start value of 0 matches the consecutiveWins list that
     * is loaded first.
     */
    private var currentPosition: Int = 0
    /**
     * The codes are unique across all three lists (1–2, 3–5, 6–8), so the code alone tells the
     * page which option was picked.
     */
    private val consecutiveWins = arrayListOf(
        RankingFilterBean(com.cv.impl.R.string.当前连红.xmlToString(), 1),
        RankingFilterBean(com.cv.impl.R.string.历史连红.xmlToString(), 2)
    )

    private val lastDays = arrayListOf(
        RankingFilterBean(com.cv.impl.R.string.近3天.xmlToString(), 3),
        RankingFilterBean(com.cv.impl.R.string.近7天.xmlToString(), 4),
        RankingFilterBean(com.cv.impl.R.string.近15天.xmlToString(), 5)
    )

    private val lastMatches = arrayListOf(
        RankingFilterBean(com.cv.impl.R.string.近5场.xmlToString(), 6),
        RankingFilterBean(com.cv.impl.R.string.近10场.xmlToString(), 7),
        RankingFilterBean(com.cv.impl.R.string.近20场.xmlToString(), 8)
    )

    private val filterAdapter = RankingFilterAdapter()


    override fun lazyInit() {
        // The second argument runs 1 to 3 in pager order. That order must match the tab-index
        // cases below, where tab 0 maps to consecutiveWins.
        val fragments = arrayListOf(
            ExpertRankingFragment(showType, 1),
            ExpertRankingFragment(showType, 2),
            ExpertRankingFragment(showType, 3)

        )
        val pages = FragmentAdapter(this, fragments)
        // Casts the adapter's page, so every page must stay an ExpertRankingFragment.
        fun page(i: Int) = pages.pageAt(i) as ExpertRankingFragment


        viewBinding.viewPager.adapter = pages
        ViewPager2Delegate.install(viewBinding.viewPager, viewBinding.tabLayout)
        // Hiding the dropdown keeps the old tab's options off the new page. Only the label is
        // reset to that tab's first option.
        viewBinding.tabLayout.observeIndexChange { _, index, _, _ ->
            viewBinding.filterRecyclerView.gone()
            viewBinding.viewPager.currentItem = index
            currentPosition = index
            // 改变后修改当前选中的状态值
            when (index) {
                0 -> viewBinding.dateView.text = com.cv.impl.R.string.当前连红.xmlToString()

                1 -> viewBinding.dateView.text = com.cv.impl.R.string.近3天.xmlToString()
                2 -> viewBinding.dateView.text = com.cv.impl.R.string.近5场.xmlToString()
            }
        }

        filterAdapter.setList(consecutiveWins)
        viewBinding.filterRecyclerView.adapter = filterAdapter


        // The position indexes the list that the dateView click last loaded. For example, on tab
        // 1, position 2 sends code 5.
        filterAdapter.setOnItemClickListener { _, _, position ->
            viewBinding.dateView.text = filterAdapter.data[position].label
            viewBinding.filterRecyclerView.gone()
            // 用选中的筛选条件刷新当前页

            page(currentPosition).updateParams(filterAdapter.data[position].code)


        }

        // 切换类型并刷新当前页
        viewBinding.switchView.click {
            // The selection flips on each click. Going from unselected to selected sends isSales =
            // 2, and going back sends 1.
            viewBinding.switchView.isSelected = !viewBinding.switchView.isSelected
            val type = if (viewBinding.switchView.isSelected) {
                viewBinding.switchView.setImageResource(lib0.color.R.drawable.icon_euro_switch_on)
                2
            } else {
                viewBinding.switchView.setImageResource(R.drawable.icon_euro_switch_off)
                1
            }

            page(currentPosition).updateParams(isSales = type)


        }

        // 显示当前页对应的筛选列表
        viewBinding.dateView.click {
            ViewVisibility.visible(viewBinding.filterRecyclerView)
            // The else branch covers index 2 and any other index.
            val list = when (currentPosition) {
                0 -> consecutiveWins
                1 -> lastDays
                else -> lastMatches
            }
            filterAdapter.setList(list)
        }


    }

}
