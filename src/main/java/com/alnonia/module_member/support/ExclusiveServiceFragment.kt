/*
 * Opens the customer service page inside FragmentParentActivity and passes the order under
 * KEY_ORDER.
 */
package com.alnonia.module_member.support

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alnonia.module_member.comm.FragmentParentActivity

/** The exclusive customer service; opened with the order (JSON) the member asks about, or none. Its chat is not in this program. */
class ExclusiveServiceFragment : Fragment() {
    companion object {
        const val KEY_ORDER = "order"

        /**
         * A null orderJson still puts KEY_ORDER into the bundle, with a null value.
         */
        fun startFragment(context: Context, orderJson: String?) {
            FragmentParentActivity.startFragment(context, ExclusiveServiceFragment::class.java,
                Bundle().apply { putString(KEY_ORDER, orderJson) })
        }
    }
}
