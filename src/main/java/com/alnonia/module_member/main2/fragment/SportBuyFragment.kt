/*
 * Offers only startFragment, which opens the page inside FragmentParentActivity with empty
 * arguments. The context may be null, as it is passed through unchanged.
 */
package com.alnonia.module_member.main2.fragment

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alnonia.module_member.comm.FragmentParentActivity

/** The sport-lottery buy page. Minimal version for TuiDanClick4 (its opener); the main2 area writes the page. */
class SportBuyFragment : Fragment() {
    companion object {
        fun startFragment(context: Context?) =
            FragmentParentActivity.startFragment(context, SportBuyFragment::class.java, Bundle())
    }
}
