/*
 * Requests the rule for the fragment's lottery id on click, dropping clicks within 600 ms of the
 * last accepted one.
 */
package com.alnonia.module_member.buycp

import android.view.View
import com.cv.impl.R

class LazyInitChildClick8(private val thisClick: View, private val fragment: CPPK10Fragment) : View.OnClickListener{

    override fun onClick(view: View) {
        if (thisClick.getTag(R.id.id_tag_click)==null||System.currentTimeMillis() - thisClick.getTag(R.id.id_tag_click).toString()!!.toLong() > 600) {
            // Stamping the time first makes a quick double tap send one request.
            thisClick.setTag(R.id.id_tag_click, System.currentTimeMillis())

            fragment.mViewModel.requestRuleByLottery(fragment.mIdStr, "", true)
        }
    }
}
