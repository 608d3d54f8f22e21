/*
 * Debounced click listener that opens SearchUserFragment with 1 when the fragment's tvTab1 is
 * selected and 2 otherwise, using the same 600 ms view-tag check.
 */
package com.alnonia.module_member.main3.fragment

import android.view.View

import com.cv.impl.R
import com.alnonia.module_member.heartwater.SearchUserFragment

class TuiDanFragmentLazyInitClick8(
    private val clickedView: View,
    private val fragment: TuiDanFragment
) : View.OnClickListener {
    /**
     * 重写点击方法，禁止快速点击
     */
    override fun onClick(view: View) {
        val tag = clickedView.getTag(R.id.id_tag_click)
        if (null == tag || System.currentTimeMillis() - tag.toString().toLong() > 600L) {
            clickedView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            // The selected state is read at click time, so the argument follows whichever top tab
            // is current when tapped.
            if (fragment.viewBinding.tvTab1.isSelected) {
                SearchUserFragment.startFragment(fragment.context, 1)
            } else {
                SearchUserFragment.startFragment(fragment.context, 2)
            }
        }
    }
}
