/*
 * Builds the fragment only through newInstance, which stores the series under the key "seriesTag"
 * in its arguments.
 */
package com.alnonia.module_member.lottery.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment

/** The lottery section's home tab, opened on the series [seriesTag]; its content is not in this program. */
class LotteryHomeFragment : Fragment() {
    companion object {
        /**
         * Arguments are kept when the system re-creates the fragment, unlike constructor values.
         */
        fun newInstance(seriesTag: String) = LotteryHomeFragment().apply {
            arguments = Bundle().apply { putString("seriesTag", seriesTag) }
        }
    }
}
