/*
 * Clears the selected flag on every attribute in the view model's left menu tree and returns the
 * milliseconds elapsed since time.
 */
package com.alnonia.module_member.buycp

suspend fun CPPK10Fragment.clearAllAttributeSel(time: Long): Long {
    mViewModel.leftMenuInfo.value?.forEach { play ->
        play.playClass?.forEach { fdpc ->
            fdpc.playGroup?.forEach { group ->
                group.attribute?.forEach {
                    it.sel = false
                }
            }
        }
    }
    return System.currentTimeMillis() - time
}
