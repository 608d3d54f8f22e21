/*
 * Gives other pages a way to open the messages page: startFragment hosts it in
 * FragmentParentActivity and passes null instead of an arguments bundle.
 */
package com.alnonia.module_member.user

import android.content.Context
import androidx.fragment.app.Fragment
import com.alnonia.module_member.comm.FragmentParentActivity

/**
 * The member's messages and notices page, hosted by FragmentParentActivity. Minimal: only its opener, which the live
 * page calls.
 */
class MyMessageFragment : Fragment() {
    companion object {
        fun startFragment(context: Context) {
            FragmentParentActivity.startFragment(context, MyMessageFragment::class.java, null)
        }
    }
}
