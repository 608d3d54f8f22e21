/*
 * Debounces clicks by 600 ms, then asks the fragment's view model for the rules of the fragment's
 * lottery id.
 */
package com.alnonia.module_member.buycp

import android.view.View
import com.cv.impl.R

class CPLottoRuleClickListener(
    private val clickedView: View,
    private val fragment: CPLottoFragment
) : View.OnClickListener {

    /**
     * 防止重复点击
     */
    override fun onClick(v: View) {

        val tag = clickedView.getTag(R.id.id_tag_click)
        if (tag != null) {
            val diff = System.currentTimeMillis() - tag.toString().toLong()
            if (diff <= 600) {
                return
            }
        }
        // Only accepted clicks refresh the timestamp, so the window runs from the last request.
        clickedView.setTag(R.id.id_tag_click, System.currentTimeMillis())
        fragment.mViewModel.requestRuleByLottery(fragment.mIdStr, "", true)
    }
}
