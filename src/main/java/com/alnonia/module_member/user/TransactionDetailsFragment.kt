package com.alnonia.module_member.user

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alnonia.module_member.comm.FragmentParentActivity

/** The member's transactions, opened on the tab [type] (2: withdrawals); its content is not in this program. */
class TransactionDetailsFragment : Fragment() {
    companion object {
        fun startFragment(context: Context, type: Int) {
            FragmentParentActivity.startFragment(context, TransactionDetailsFragment::class.java, Bundle().apply { putInt("type", type) })
        }
    }
}
