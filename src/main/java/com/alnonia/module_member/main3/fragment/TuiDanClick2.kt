/*
 * Debounced click handler that calls fragment.请求规则说明() on each accepted tap, without any login or
 * selection checks.
 */
package com.alnonia.module_member.main3.fragment

import android.view.View
import com.cv.impl.R

class TuiDanClick2(private val clickedView: View, private val fragment: TuiDanFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // Ignore repeated clicks within 600 ms
        if (clickedView.getTag(R.id.id_tag_click) == null || (System.currentTimeMillis() - (clickedView.getTag(R.id.id_tag_click).toString()
                .toLong())) > 600
        ) {
            // Accepted taps are at least 600 ms apart; anything sooner returns without calling the
            // fragment.
            clickedView.setTag(R.id.id_tag_click, System.currentTimeMillis())


            fragment.请求规则说明()
        }
    }
}
