package com.alnonia.module_member.main.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** A ViewPager2 adapter over fixed pages. */
class FragmentAdapter(private val fragment: Fragment, private val fragments: List<Fragment>) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = fragments.size
    override fun createFragment(position: Int) = fragments[position]

    /** The page that the pager holds at [position]: the one the system rebuilt (tagged "f" and its item id), else the list's. */
    fun pageAt(position: Int): Fragment = fragment.childFragmentManager.findFragmentByTag("f$position") ?: fragments[position]
}
