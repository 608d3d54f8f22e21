/*
 * Opens the Ob sport news screen using the non-newbie item binding's root context and drops clicks
 * that arrive within 600 ms of the last accepted one.
 */
package com.alnonia.module_member.item.hotob

import android.view.View
import com.cv.impl.R
import com.alnonia.module_member.databinding.ItemHotObGameBinding
import com.alnonia.module_member.game.ob.ObSportNewsFragment

class HotObGameItem2FillNoNewbieDataClick1(private val clickView: View,
                                           private val binding: ItemHotObGameBinding) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        val clickTag = clickView.getTag(R.id.id_tag_click)
        if(clickTag == null || System.currentTimeMillis() - clickTag.toString().toLong() > 600){
            // The throttle state lives in the view's tag under id_tag_click, so it lasts as long
            // as that view.
            clickView.setTag(R.id.id_tag_click,System.currentTimeMillis())
            ObSportNewsFragment.startFragment(binding.root.context)
        }
    }

}
