/*
 * Throttles taps on clickView and opens ObSportNewsFragment using the context of the bound
 * ItemHotObGameBinding root. The throttle time lives on clickView, not on the view passed to
 * onClick.
 */
package com.alnonia.module_member.item.hotob

import android.view.View
import com.cv.impl.R
import com.alnonia.module_member.databinding.ItemHotObGameBinding
import com.alnonia.module_member.game.ob.ObSportNewsFragment

class NoNewbieClick2(
    private val clickView: View,
    private val vb: ItemHotObGameBinding
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Ignore clicks arriving within 600 ms of the last accepted one
        val lastClickTime = clickView.getTag(R.id.id_tag_click)
        // The tag is read back with toString().toLong(), so it must hold a number in the form the
        // next line writes.
        if (lastClickTime == null || System.currentTimeMillis() - lastClickTime.toString().toLong() > 600L) {
            clickView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            ObSportNewsFragment.startFragment(vb.root.context)
        }
    }
}
