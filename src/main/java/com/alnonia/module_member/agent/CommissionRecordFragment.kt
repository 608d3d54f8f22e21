/*
 * startFragment shows this fragment inside FragmentParentActivity with an empty argument bundle,
 * and needs only a Context.
 */
package com.alnonia.module_member.agent

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alnonia.module_member.comm.FragmentParentActivity

/** Opened from the agent dashboard; its content is not in this program. */
class CommissionRecordFragment : Fragment() {
    companion object {
        fun startFragment(context: Context) {
            FragmentParentActivity.startFragment(context, CommissionRecordFragment::class.java, Bundle())
        }
    }
}
