/*
 * Clears the search history by removing the "search_history" preference through SPUtils, calling
 * isEmptyHistoryData(false) and emptying historyAdapter, all behind the 600 ms click debounce.
 */
package com.alnonia.module_member.game.ob

import android.view.View
import com.cv.impl.R
import rdc.live.lottery.utils.SPUtils

class AddClickListener16 constructor(private val clickedView:View, private val fragment:ObSportNewsFragment):View.OnClickListener{

    override fun onClick(view: View) {
        // 600ms 内的重复点击忽略
        val tag = clickedView.getTag(R.id.id_tag_click)
        if (tag == null || System.currentTimeMillis() - tag.toString().toLong() > 600L) {
            clickedView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            SPUtils.remove(fragment.mContext, "search_history")
            fragment.isEmptyHistoryData(false)
            // A new empty list replaces the items, and notifyDataSetChanged follows so the list
            // redraws with no rows.
            fragment.historyAdapter.items = ArrayList()
            fragment.historyAdapter.notifyDataSetChanged()
        }

    }

}
