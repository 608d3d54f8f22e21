/*
 * Click handler that asks the main view model for the rules of the current lottery, passing an
 * empty string and true, after the usual 600 ms per-view debounce.
 */
package com.alnonia.module_member.buycp

import android.view.View
import com.cv.impl.R

// 玩法详情
class LazyInitChildClick10(
    private val clickedView: View,
    private val fragment: CPDigitalFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (clickedView.getTag(R.id.id_tag_click) == null || (System.currentTimeMillis() - clickedView.getTag(
                R.id.id_tag_click
            ).toString().toLong()) > 600
        ) {
            clickedView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            fragment.mViewModel.requestRuleByLottery(fragment.mCpId, "", true)
        }
    }
}
