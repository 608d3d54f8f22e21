/*
 * Launches the Ob sport news screen with the binding root's context, accepting a click only when
 * more than 600 ms have passed since the last accepted one.
 */
package com.alnonia.module_member.item.hotob

import android.view.View
import com.cv.impl.R
import com.alnonia.module_member.databinding.ItemHotObGameNewbieBinding
import com.alnonia.module_member.game.ob.ObSportNewsFragment

class HotObGameItem2FillNewbieDataClick2(private val clickView: View,
                                         private val binding: ItemHotObGameNewbieBinding) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        // A null tag means this view has no earlier accepted click, so the first click always
        // runs.
        val clickTag = clickView.getTag(R.id.id_tag_click)
        if(clickTag == null || System.currentTimeMillis() - clickTag.toString().toLong() > 600){
            clickView.setTag(R.id.id_tag_click,System.currentTimeMillis())
            ObSportNewsFragment.startFragment(binding.root.context)
        }
    }

}
