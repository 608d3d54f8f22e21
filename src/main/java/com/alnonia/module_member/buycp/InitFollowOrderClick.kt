/*
 * Debounced click handler that closes the activities above MainActivity3 while keeping it open. It
 * then calls changeHomeIfNotSel and changeHomeTopTuiDan(true) on that activity.
 */
package com.alnonia.module_member.buycp

import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.cv.impl.R
import com.alnonia.module_member.main3.MainActivity3

/**
 * 跟单点击，切回首页推单
 */
class InitFollowOrderClick(private val clickedView: View) : View.OnClickListener {
    override fun onClick(v: View) {
        val id = R.id.id_tag_click
        // Clicks within 600 ms of the last accepted one are ignored, so a stored tag of 1000
        // blocks a click at 1500 but not one at 1700.
        if (clickedView.getTag(id) != null && System.currentTimeMillis() - clickedView.getTag(id)
                .toString().toLong() <= 600
        ) return
        clickedView.setTag(id, System.currentTimeMillis())
        ActivityUtils.finishToActivity(MainActivity3::class.java, false)
        val mainActivity = ActivityUtils.getActivityList()
            .firstOrNull { it is MainActivity3 } as? MainActivity3
        mainActivity?.let {
            it.changeHomeIfNotSel()
            it.changeHomeTopTuiDan(true)
        }
    }
}
