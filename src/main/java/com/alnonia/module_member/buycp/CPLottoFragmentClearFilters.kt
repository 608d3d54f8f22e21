/*
 * Resets every play group under the left menu: a non-empty filter list becomes six false flags and
 * every attribute is unselected; returns milliseconds elapsed since time.
 */
package com.alnonia.module_member.buycp

fun CPLottoFragment.clearFilters(time: Long): Long {
    val leftMenu = mViewModel.leftMenuInfo.value
    leftMenu?.forEach { playObj ->
        playObj.playClass?.forEach { playClassObj ->
            playClassObj.playGroup?.forEach { playGroupObj ->
                val filterList = playGroupObj.filterList
                // Null or empty filter lists are left as they are.
                if (!filterList.isNullOrEmpty()) {
                    playGroupObj.filterList = arrayListOf(false, false, false, false, false, false)
                }
                playGroupObj.attribute?.forEach { attrObj ->
                    attrObj.sel = false
                }
            }
        }
    }
    return System.currentTimeMillis() - time
}
