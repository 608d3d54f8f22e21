/*
 * Walks the view model's left-menu tree and unselects the first attribute whose tag matches
 * attrTag, returning milliseconds elapsed since the caller's start time.
 */
package com.alnonia.module_member.buycp

fun CPLottoFragment.clearAttribute(time: Long, attrTag: String): Long {
    val leftMenu = mViewModel.leftMenuInfo.value
    run {
        leftMenu?.forEach { playObj ->
            playObj.playClass?.forEach { playClassObj ->
                playClassObj.playGroup?.forEach { playGroupObj ->
                    playGroupObj.attribute?.forEach { attrObj ->
                        if (attrObj.attrTag == attrTag) {
                            attrObj.sel = false
                            // The labelled return leaves run, which ends all the nested loops
                            // after the first match.
                            return@run
                        }
                    }
                }
            }
        }
    }

    return (System.currentTimeMillis() - time)
}
