/*
 * Advances the fragment's calendarView by one month on click, ignoring clicks within 600 ms of the
 * last accepted one.
 */
package com.alnonia.module_member.game.ob

import android.view.View
import com.cv.impl.R

class AddClickListener11 constructor(private val clickedView:View, private val fragment:ObSportNewsFragment):View.OnClickListener{

    override fun onClick(view: View) {
        // 600ms 内的重复点击忽略
        val tag = clickedView.getTag(R.id.id_tag_click)
        if (tag == null || System.currentTimeMillis() - tag.toString().toLong() > 600L) {
            // The debounce time is stored on clickedView, not on the view passed to onClick.
            clickedView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            fragment.viewBinding.calendarView.goToNextMonth()
        }

    }

}
