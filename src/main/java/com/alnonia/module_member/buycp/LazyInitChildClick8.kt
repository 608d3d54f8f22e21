/*
 * Handles taps by asking the CPBaseFragment's view model for rules for the fragment's id, with
 * taps debounced by a timestamp tag on the constructor's view.
 */
package com.alnonia.module_member.buycp

import android.view.View
import com.cv.impl.R

class LazyInitChildClick8(
    private val clickedView: View,
    private val fragment: CPBaseFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Ignore clicks arriving within 600 ms of the previous accepted one
        if (clickedView.getTag(R.id.id_tag_click) == null ||
            System.currentTimeMillis() - clickedView.getTag(R.id.id_tag_click)
                .toString().toLong() > 600
        ) {
            // A tap 700 ms after the stored time passes, since 700 exceeds 600, and stores a new
            // time here.
            clickedView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            fragment.mViewModel.requestRuleByLottery(
                fragment.mIdStr, "", true
            )
        }
    }
}
