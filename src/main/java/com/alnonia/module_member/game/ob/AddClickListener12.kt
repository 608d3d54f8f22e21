/*
 * Opens LeagueListActivity for the fragment's selected date after hiding both the date picker and
 * search panels, with the shared 600 ms click debounce.
 */
package com.alnonia.module_member.game.ob

import android.view.View
import com.blankj.utilcode.util.TimeUtils
import com.cv.impl.R
import rdc.live.common.ext.gone

class AddClickListener12 constructor(private val clickedView:View, private val fragment:ObSportNewsFragment):View.OnClickListener{

    override fun onClick(view: View) {
        // 600ms 内的重复点击忽略
        val tag = clickedView.getTag(R.id.id_tag_click)
        if (tag == null || System.currentTimeMillis() - tag.toString().toLong() > 600L) {
            clickedView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            fragment.viewBinding.flSelectDate.gone()
            fragment.viewBinding.flSearch.gone()
            // selDateTime holds epoch millis; it is formatted as yyyy-MM-dd and passed on together
            // with fragment.mContext and fragment.activityResult.
            val today = TimeUtils.millis2String(fragment.selDateTime, "yyyy-MM-dd")
            LeagueListActivity.startActivity(fragment.mContext, today, fragment.activityResult)
        }

    }

}
