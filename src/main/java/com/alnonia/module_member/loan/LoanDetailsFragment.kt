/*
 * Starts itself inside FragmentParentActivity with the order number and type packed in a Bundle
 * under KEY_ORDER_NO and KEY_TYPE; the keys are public so they can be read back.
 */
package com.alnonia.module_member.loan

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alnonia.module_member.comm.FragmentParentActivity

/** A loan order's details, opened with its order number and type; its content is not in this program. */
class LoanDetailsFragment : Fragment() {
    companion object {
        const val KEY_ORDER_NO = "orderNo"
        const val KEY_TYPE = "type"

        /**
         * A null context is passed through unchanged.
         */
        fun startFragment(context: Context?, orderNo: String, type: Int) {
            FragmentParentActivity.startFragment(context, LoanDetailsFragment::class.java, Bundle().apply {
                putString(KEY_ORDER_NO, orderNo)
                putInt(KEY_TYPE, type)
            })
        }
    }
}
