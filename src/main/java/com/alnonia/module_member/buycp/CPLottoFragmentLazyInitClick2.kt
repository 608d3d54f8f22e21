/*
 * Debounced click handler that calls the fragment's showHideHistory(true).
 */
package com.alnonia.module_member.buycp

import android.view.View
import com.cv.impl.R

class CPLottoFragmentLazyInitClick2(private val thisClick: View, private val fragment: CPLottoFragment) :
    View.OnClickListener {
    override fun onClick(view: View) {
        val temp = thisClick.getTag(R.id.id_tag_click)
        // A stored click time within 600 ms means a repeat tap, which is dropped; for example, a
        // tap 400 ms later returns here.
        if (temp != null && System.currentTimeMillis() - temp.toString().toLong() <= 600) {
            return
        }
        thisClick.setTag(R.id.id_tag_click, System.currentTimeMillis())
        fragment.showHideHistory(true)
    }
}
