/*
 * Accepts a tap only after the debounce check, then has the fragment's view model request rules
 * for the fragment's id.
 */
package com.alnonia.module_member.buycp

import android.view.View
import com.cv.impl.R

class RuleClickListener (
    private var clickedView: View,
    private var fragment: CPSSCFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val idTagClick: Int = R.id.id_tag_click
        // 防止重複點擊：距上次點擊超過 600 毫秒才處理
        if (clickedView.getTag(idTagClick) == null || System.currentTimeMillis() - clickedView.getTag(idTagClick).toString().toLong() > 600L) {
            // Stored as a Long so the next click's check can parse it back.
            clickedView.setTag(idTagClick, System.currentTimeMillis())
            fragment?.mViewModel?.apply {
                requestRuleByLottery(fragment.mIdStr, "", true)
            }
        }
    }

}
