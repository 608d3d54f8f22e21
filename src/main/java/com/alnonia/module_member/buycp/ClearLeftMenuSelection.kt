/*
 * Clears the sel flag on every attribute in the left menu held by the fragment's view model,
 * walking down the play, class, group and attribute lists, and returns the milliseconds elapsed
 * since the given start time.
 */
package com.alnonia.module_member.buycp

import com.cv.impl.bean.FullDataAttribute
import com.cv.impl.bean.FullDataPlay
import com.cv.impl.bean.FullDataPlayClass
import com.cv.impl.bean.FullDataPlayGroup

/**
 * 取消左侧菜单中所有属性的选中状态，返回耗时
 */
internal class ClearLeftMenuSelection(
    private val fragment: CPVNFragment,
    private val time: Long,
) {
    fun execute(): Long {
        // A null menu value or a null child list at any level is skipped, so the call may change
        // nothing.
        fragment.mViewModel.leftMenuInfo.value?.forEach { fullDataPlay ->
            fullDataPlay.playClass?.forEach { fullDataPlayClass ->
                fullDataPlayClass.playGroup?.forEach { fullDataPlayGroup ->
                    fullDataPlayGroup.attribute?.forEach { fullDataAttribute ->
                        fullDataAttribute.sel = false
                    }
                }
            }
        }
        return System.currentTimeMillis() - time
    }
}
