/*
 * Asks the fragment's view model for the rules of the lottery in mIdStr when tapped. The debounce
 * timestamp lives in the tag of clickedView, not of the view passed to onClick.
 */
package com.alnonia.module_member.buycp

import android.view.View
import com.cv.impl.R

class CPVNRuleClickListener(private val clickedView: View, private val fragment: CPVNFragment) :
    View.OnClickListener {


    override fun onClick(view: View) {
        val tag = clickedView.getTag(R.id.id_tag_click)
        // Ignore clicks that come within 600 ms of the last accepted one
        if (tag == null || System.currentTimeMillis()
                .minus(tag.toString().toLong()) > 600

        ) {
            clickedView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            fragment.mViewModel.requestRuleByLottery(fragment.mIdStr, "", true);
        }
    }

}
