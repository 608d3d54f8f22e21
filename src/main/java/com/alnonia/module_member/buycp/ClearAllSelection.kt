/*
 * Unselects every attribute, in both attribute and tempList, of every play group reachable from
 * leftMenuInfo.
 */
package com.alnonia.module_member.buycp

fun CPK3Fragment.clearAllSelection(time: Long): Long {
    val start = time
    mViewModel.leftMenuInfo.value?.forEach {
        it.playClass?.forEach { planClass ->
            planClass.playGroup?.forEach { group ->
                group.attribute?.forEach { attribute ->
                    attribute.sel = false
                }
                group.tempList?.forEach { attribute ->
                    attribute.sel = false
                }
            }
        }
    }
    // Elapsed milliseconds are counted from the caller-supplied time, not from when this function
    // began.
    return System.currentTimeMillis() - start
}
