/*
 * Hides the fragment's flSearch panel on click, debounced by a timestamp kept in clickedView's
 * R.id.id_tag_click tag.
 */
package com.alnonia.module_member.game.ob

import android.view.View
import com.cv.impl.R
import rdc.live.common.ext.gone

class AddClickListener1 constructor(private val clickedView:View, private val fragment:ObSportNewsFragment):View.OnClickListener{

    override fun onClick(view: View) {
        // 600ms 内的重复点击忽略
        val tag = clickedView.getTag(R.id.id_tag_click)
        // The check is a strict >, so a second click 500 ms or exactly 600 ms after the first is
        // ignored, while one at 601 ms passes.
        if (tag == null || System.currentTimeMillis() - tag.toString().toLong() > 600L) {
            clickedView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            fragment.viewBinding.flSearch.gone()
        }

    }

}
