/*
 * Switches the fragment to its today tab on click, dropping repeat clicks that come within 600 ms
 * of the last accepted one.
 */
package com.alnonia.module_member.buycp

import android.view.View
import com.cv.impl.R

class LazyInitChildClick7(private val thisClick: View, private val fragment: CPPK10Fragment) : View.OnClickListener{

    override fun onClick(view: View) {
        // The tag holds the last accepted click time, so a click 400 ms after it fails the check
        // and does nothing.
        if (thisClick.getTag(R.id.id_tag_click)==null||System.currentTimeMillis() - thisClick.getTag(R.id.id_tag_click).toString()!!.toLong() > 600) {
            thisClick.setTag(R.id.id_tag_click, System.currentTimeMillis())
            //今日
            fragment.viewBinding.tvTypeBet.setSelected(false)
            fragment.viewBinding.tvTypeChat.setSelected(false)
            fragment.viewBinding.tvTypeToday.setSelected(true)
            fragment.viewBinding.ivTabBg.setImageResource(lib0.color.R.drawable.icon_cp_tab_right)
            fragment.selTabCheckView(3)
            fragment.showTodayOrder()
        }
    }
}
