/*
 * Offers only a starter that opens the page inside FragmentParentActivity with no arguments; the
 * context may be null.
 */
package com.alnonia.module_member.loan

import android.content.Context
import androidx.fragment.app.Fragment
import com.alnonia.module_member.comm.FragmentParentActivity

/** The loan (借呗) home page; its content is not in this program. */
class LoanHomeFragment : Fragment() {
    companion object {
        fun startFragment(context: Context?) {
            FragmentParentActivity.startFragment(context, LoanHomeFragment::class.java)
        }
    }
}
