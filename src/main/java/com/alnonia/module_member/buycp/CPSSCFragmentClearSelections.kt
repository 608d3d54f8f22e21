/*
 * Deselects every attribute in the left menu tree and returns the milliseconds elapsed since the
 * caller's start time.
 */
package com.alnonia.module_member.buycp

/**
 * 删除所有的选择
 */
fun CPSSCFragment.clearAllSelections(timeStart:Long):Long{
    val timeAllPlayInClearTemp = mViewModel.leftMenuInfo.value
    // If the menu value is null, nothing is cleared and only the elapsed time is returned.
    timeAllPlayInClearTemp?.forEach { fdp ->
        fdp.playClass?.forEach { fdpc ->
            fdpc.playGroup?.forEach { group ->
                group.attribute?.forEach {attr ->
                    attr.sel = false
                }
            }
        }
    }
    return System.currentTimeMillis() - timeStart
}
