/*
 * Debounce-only listener: an accepted click just stores the current time on clickedView, and no
 * other action runs, inside or outside the 600 ms window.
 */
package com.alnonia.module_member.game.ob

import android.view.View
import com.cv.impl.R

class AddClickListener2 constructor(private val clickedView:View):View.OnClickListener{

    override fun onClick(view: View) {
        // 600ms 内的重复点击忽略
        val tag = clickedView.getTag(R.id.id_tag_click)
        if (tag == null || System.currentTimeMillis() - tag.toString().toLong() > 600L) {
            clickedView.setTag(R.id.id_tag_click, System.currentTimeMillis())
        }

    }

}
