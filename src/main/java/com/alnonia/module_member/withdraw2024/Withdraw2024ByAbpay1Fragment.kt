/*
 * Only its launcher is shown: startFragment opens this fragment inside FragmentParentActivity with
 * coinId and type put into its arguments under those keys.
 */
package com.alnonia.module_member.withdraw2024

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alnonia.module_member.comm.FragmentParentActivity

/** AbPay withdrawal of the coin [coinId], step 1; its content is not in this program. */
class Withdraw2024ByAbpay1Fragment : Fragment() {
    companion object {
        fun startFragment(context: Context, coinId: String, type: Int) {
            FragmentParentActivity.startFragment(context, Withdraw2024ByAbpay1Fragment::class.java, Bundle().apply { putString("coinId", coinId); putInt("type", type) })
        }
    }
}
