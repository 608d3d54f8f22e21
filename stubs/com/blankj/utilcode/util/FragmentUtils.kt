// Stand-in for utilcode's FragmentUtils (com.blankj.utilcode.util): the app calls it by member names that no served
// build has (ԭ, ޟ, ಀ, ࡥ), and a Kotlin extension can't add a static member, so this class replaces the served one,
// with the called members only, each one FragmentManager transaction.
package com.blankj.utilcode.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

object FragmentUtils {
    /** Adds [fragment] to [containerId] under [tag], hidden when [isHide]. */
    @JvmStatic
    fun add(fm: FragmentManager, fragment: Fragment, containerId: Int, tag: String?, isHide: Boolean) {
        fm.beginTransaction().add(containerId, fragment, tag).apply { if (isHide) hide(fragment) }.commitAllowingStateLoss()
    }

    /** Replaces what [containerId] shows with [fragment] under [tag], on the back stack when [isAddStack]. */
    @JvmStatic
    fun ԭ(fm: FragmentManager, fragment: Fragment, containerId: Int, tag: String?, isAddStack: Boolean) {
        fm.beginTransaction().replace(containerId, fragment, tag).apply { if (isAddStack) addToBackStack(tag) }
            .commitAllowingStateLoss()
    }

    /** Hides [fragment]. */
    @JvmStatic
    fun ޟ(fragment: Fragment) {
        fragment.parentFragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss()
    }

    /** Shows [fragment]. */
    @JvmStatic
    fun ಀ(fragment: Fragment) {
        fragment.parentFragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss()
    }

    /** Removes every fragment of [fm]. */
    @JvmStatic
    fun ࡥ(fm: FragmentManager) {
        fm.beginTransaction().apply { fm.fragments.forEach { remove(it) } }.commitAllowingStateLoss()
    }
}
