/*
 * Walks the left menu tree and deselects one attribute whose tag matches, returning the
 * milliseconds elapsed since the caller's start time.
 */
package com.alnonia.module_member.buycp

/**
 * 删除指定的选择
 */
fun CPBaseFragment.clearSelectionByTag(timeStart:Long,attrTag: String):Long{
    val timeAllPlayInClearTemp = mViewModel.leftMenuInfo.value
    // Null lists at any level count as empty, so a missing menu simply clears nothing.
    outer@for (fdp in timeAllPlayInClearTemp ?: listOf()) {
        for (fdpc in fdp.playClass ?: listOf()) {
            for (group in fdpc.playGroup ?: listOf()) {
                for (attr in group.attribute ?: listOf()) {
                    if (attr.attrTag == attrTag) {
                        attr.sel = false
                        // Only the first match is cleared; later attributes with the same tag keep
                        // their selection.
                        break@outer //跳出循环
                    }
                }
            }
        }
    }
    return System.currentTimeMillis() - timeStart
}
