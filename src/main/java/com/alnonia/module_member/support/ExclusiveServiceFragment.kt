package com.alnonia.module_member.support

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alnonia.module_member.comm.FragmentParentActivity

/**
 * The exclusive service page, asked about an order (HistoryOrderBean as JSON). Minimal version for the bet history
 * pages (its openers); the support area writes the page.
 */
class ExclusiveServiceFragment : Fragment() {
    companion object {
        const val KEY_ORDER = "order"

        fun startFragment(context: Context?, orderJson: String) = FragmentParentActivity.startFragment(
            context, ExclusiveServiceFragment::class.java, Bundle().apply { putString(KEY_ORDER, orderJson) })
    }
}
