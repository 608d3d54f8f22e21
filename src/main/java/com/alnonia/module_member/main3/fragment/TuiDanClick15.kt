/*
 * Debounced click handler that forwards an unselected tapped view, together with the fragment's
 * viewBinding, to selRankTabChild.
 */
package com.alnonia.module_member.main3.fragment

import android.view.View
import com.cv.impl.R

class TuiDanClick15(
    private val clickedView: View,
    private val fragment: TuiDanFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Ignore repeated clicks within 600 ms
        if (clickedView.getTag(R.id.id_tag_click) == null || (System.currentTimeMillis() - (clickedView.getTag(R.id.id_tag_click).toString()
                .toLong())) > 600
        ) {
            clickedView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            // The selection state comes from v, while the debounce tag is read from and written to
            // clickedView.
            if (v.isSelected.not()) {
                fragment.selRankTabChild(fragment.viewBinding, v)
            }
        }
    }
}
