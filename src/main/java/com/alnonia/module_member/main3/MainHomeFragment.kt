/*
 * Pairs a TabLayout with a ViewPager2 over tops; each entry gives a tab title and a factory that
 * builds a fresh page when the pager asks for it. The binding exists only between onCreateView and
 * onDestroyView. currentTop and the select methods go through it, so outside that window they
 * report -1 or do nothing.
 */
package com.alnonia.module_member.main3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alnonia.module_member.R
import com.alnonia.module_member.databinding.FragmentMainHomeBinding
import com.alnonia.module_member.main3.fragment.TuiDanFragment
import com.google.android.material.tabs.TabLayoutMediator

/**
 * MainActivity3's home page: top tabs over a pager of pages.
 */
class MainHomeFragment : Fragment() {

    private var binding: FragmentMainHomeBinding? = null

    /** The top tabs in order: title and page. */
    private val tops: List<Pair<Int, () -> Fragment>> = listOf(R.string.推单 to { TuiDanFragment() })

    /** The index of the tui-dan page among the top tabs. */
    private val tuiDanIndex = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentMainHomeBinding.inflate(inflater, container, false)
        binding = b
        // The adapter is bound to this fragment, so the pages the factories create live in its
        // child fragment manager.
        b.vpHome.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = tops.size
            override fun createFragment(position: Int) = tops[position].second()
        }
        // attach sets each tab's title from tops and keeps tab and page selection in step.
        TabLayoutMediator(b.tabTop, b.vpHome) { tab, position -> tab.setText(tops[position].first) }.attach()
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the view hierarchy is not held after the view is destroyed.
        binding = null
    }

    /** The index of the top tab shown now, or -1 before the view exists. */
    val currentTop get() = binding?.vpHome?.currentItem ?: -1

    fun selectTop(index: Int, smoothScroll: Boolean = false) {
        // Out-of-range indices are ignored. Example: with a single top tab, selectTop(1) does
        // nothing.
        if (index in tops.indices) binding?.vpHome?.setCurrentItem(index, smoothScroll)
    }

    fun selectTuiDan(smoothScroll: Boolean) = selectTop(tuiDanIndex, smoothScroll)

    fun checkIvSearch() = Unit
}
