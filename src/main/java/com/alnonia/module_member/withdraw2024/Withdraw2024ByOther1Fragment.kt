package com.alnonia.module_member.withdraw2024

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alnonia.module_member.comm.FragmentParentActivity

/** Withdrawal of the coin [coinId] by the method [type] (1 to 3), step 1; its content is not in this program. */
class Withdraw2024ByOther1Fragment : Fragment() {
    companion object {
        fun startFragment(context: Context, coinId: String, type: Int) {
            FragmentParentActivity.startFragment(context, Withdraw2024ByOther1Fragment::class.java, Bundle().apply { putString("coinId", coinId); putInt("type", type) })
        }
    }
}
