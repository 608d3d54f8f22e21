/*
 * Sets sel to false on every entry of each group's attribute and tempList in the view model's
 * left-menu data, skipping null lists at any level.
 */
package com.alnonia.module_member.buycp

import com.cv.impl.bean.FullDataAttribute
import com.cv.impl.bean.FullDataPlay
import com.cv.impl.bean.FullDataPlayClass
import com.cv.impl.bean.FullDataPlayGroup

/**
 * 清除所有已选中状态的辅助函数，返回耗时
 */
internal fun CP6HFragment.clearSelections(startTime: Long): Long {
    val fdpList: List<FullDataPlay>? = mViewModel.leftMenuInfo.value
    fdpList?.forEach { fdp ->
        fdp.playClass?.forEach { fdpc: FullDataPlayClass ->
            fdpc.playGroup?.forEach { fdpg: FullDataPlayGroup ->
                fdpg.attribute?.forEach { attr: FullDataAttribute -> attr.sel = false }
                fdpg.tempList?.forEach { attr: FullDataAttribute -> attr.sel = false }
            }
        }
    }
    // Milliseconds since the caller's startTime, so a startTime of 1000 read at 1012 gives 12.
    val duration = System.currentTimeMillis() - startTime
    return duration
}
