// Stand-in for utilcode's FragmentUtils (com.blankj.utilcode.util): the app calls it by member names that no served
// build has (ࡥ, ԭ, ޟ, ಀ), so this class replaces the served one, with the called members only (no other utilcode
// class calls it).
package com.blankj.utilcode.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

object FragmentUtils {

    /** Adds [add] to the container [containerId] under [tag], hidden if [isHide]. */
    @JvmStatic
    fun add(fm: FragmentManager, add: Fragment, containerId: Int, tag: String?, isHide: Boolean) {
        fm.beginTransaction().add(containerId, add, tag).apply { if (isHide) hide(add) }.commitAllowingStateLoss()
    }

    /** add, under the name the app calls. */
    @JvmStatic
    fun ԭ(fm: FragmentManager, add: Fragment, containerId: Int, tag: String?, isHide: Boolean) =
        add(fm, add, containerId, tag, isHide)

    /** removeAll: removes every fragment of [fm]. */
    @JvmStatic
    fun ࡥ(fm: FragmentManager) {
        if (fm.fragments.isEmpty()) return
        fm.beginTransaction().apply { fm.fragments.forEach { remove(it) } }.commitAllowingStateLoss()
    }

    /** hide */
    @JvmStatic
    fun ޟ(fragment: Fragment) {
        fragment.parentFragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss()
    }

    /** show */
    @JvmStatic
    fun ಀ(fragment: Fragment) {
        fragment.parentFragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss()
    }
}
