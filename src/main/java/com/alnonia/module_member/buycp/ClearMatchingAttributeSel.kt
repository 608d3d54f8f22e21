/*
 * Clears the selected flag on the first attribute whose tag equals str, searching the left menu
 * tree in order, and returns the milliseconds elapsed since time.
 */
package com.alnonia.module_member.buycp

suspend fun CPPK10Fragment.clearMatchingAttributeSel(time: Long, str: String): Long {
    mViewModel.leftMenuInfo.value?.forEach { play ->
        play.playClass?.forEach { fdpc ->
            fdpc.playGroup?.forEach { group ->
                group.attribute?.forEach {
                    if (it.attrTag == str) {
                        it.sel = false
                        // only the first matching attribute is cleared
                        return System.currentTimeMillis() - time
                    }
                }
            }
        }
    }
    // Reached when no tag matches or the menu is null, so elapsed time is still returned.
    return System.currentTimeMillis() - time
}
