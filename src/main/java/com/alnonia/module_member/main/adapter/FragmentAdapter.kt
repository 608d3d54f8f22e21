/*
 * Hands ViewPager2 the given fragment instances by position. The list's size is the page count,
 * and the pager's fragments belong to the fragment passed in.
 */
package com.alnonia.module_member.main.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** A ViewPager2 adapter over fixed pages. */
class FragmentAdapter(fragment: Fragment, private val fragments: List<Fragment>) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = fragments.size
    override fun createFragment(position: Int) = fragments[position]
}
