/*
 * Debounced click handler that opens RankingTabFragment with the fragment's context, with no login
 * check.
 */
package com.alnonia.module_member.main3.fragment

import android.view.View
import com.cv.impl.R

class TuiDanClick11(
    private val clickedView: View,
    private val fragment: TuiDanFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Ignore repeated clicks within 600 ms
        if (clickedView.getTag(R.id.id_tag_click) == null || (System.currentTimeMillis() - (clickedView.getTag(R.id.id_tag_click).toString()
                .toLong())) > 600
        ) {
            // The timestamp is written before navigation, so a second tap within 600 ms cannot
            // start the screen twice.
            clickedView.setTag(R.id.id_tag_click, System.currentTimeMillis())






            RankingTabFragment.startFragment(fragment.context)
        }
    }
}
