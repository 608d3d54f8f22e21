/*
 * Opens the Ob sport news screen from the newbie item binding, dropping any click that comes
 * within 600 ms of the last accepted one.
 */
package com.alnonia.module_member.item.hotob

import android.view.View
import com.cv.impl.R
import com.alnonia.module_member.databinding.ItemHotObGameNewbieBinding
import com.alnonia.module_member.game.ob.ObSportNewsFragment

class HotObGameItem2FillNewbieDataClick1(private val clickView: View,
                                         private val binding: ItemHotObGameNewbieBinding) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        val clickTag = clickView.getTag(R.id.id_tag_click)
        // The tag holds the last accepted time: with 1000 stored, a click at 1500 is dropped and
        // one at 1700 runs.
        if(clickTag == null || System.currentTimeMillis() - clickTag.toString().toLong() > 600){
            clickView.setTag(R.id.id_tag_click,System.currentTimeMillis())
            ObSportNewsFragment.startFragment(binding.root.context)
        }
    }

}
