/*
 * Switches the fragment to the ObSportType._足球 tab at index 1 on click, debounced to one accepted
 * click per 600 ms.
 */
package com.alnonia.module_member.game.ob

import android.view.View
import com.cv.impl.R
import rdc.live.coremodel.datamodel.http.entities.hotob.util.ObSportType

class AddClickListener14 constructor(private val clickedView:View, private val fragment:ObSportNewsFragment):View.OnClickListener{

    override fun onClick(view: View) {
        // 600ms 内的重复点击忽略
        val tag = clickedView.getTag(R.id.id_tag_click)
        if (tag == null || System.currentTimeMillis() - tag.toString().toLong() > 600L) {
            clickedView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            // view.isSelected marks the current tab, so re-tapping it skips changeSportTab.
            if (!view.isSelected) {
                fragment.changeSportTab(ObSportType._足球, 1)
            }
        }

    }

}
