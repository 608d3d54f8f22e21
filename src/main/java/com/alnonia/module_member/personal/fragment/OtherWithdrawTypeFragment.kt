package com.alnonia.module_member.personal.fragment

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alnonia.module_member.comm.FragmentParentActivity

/** The other withdrawal methods (types 4 to 6); its content is not in this program. */
class OtherWithdrawTypeFragment : Fragment() {
    companion object {
        fun startFragment(context: Context) {
            FragmentParentActivity.startFragment(context, OtherWithdrawTypeFragment::class.java, Bundle())
        }
    }
}
