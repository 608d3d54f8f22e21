/*
 * Clears one cart selection on a background dispatcher, then logs how long it took. A play group
 * matching a non-blank groupTag has its whole selection cleared. Otherwise, the first attribute
 * whose attrTag matches is unselected. The search stops at the first hit of either kind.
 */
package com.alnonia.module_member.buycp

import com.cv.impl.config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CPK3Fragment.clearGroupSelection(time: Long, groupTag: String, attrTag: String){
    // Runs on Dispatchers.Default, so the sel flags change off the calling thread, and the
    // suspended caller resumes with the elapsed time.
    val elapsedTime = withContext(Dispatchers.Default) {
        val start = time
out@for (group in mViewModel.leftMenuInfo.value ?: listOf()) {
            for (planClass in group.playClass ?: listOf()) {
                for (playGroup in planClass.playGroup ?: listOf()) {
                    if (groupTag.isNotBlank() && playGroup.groupTag == groupTag) {
                        playGroup.attribute?.forEach { attribute ->
                            attribute.sel = false
                        }
                        playGroup.tempList?.forEach { attribute ->
                            attribute.sel = false
                        }
                        break@out
                    } else {
                        // only the first matching attribute is cleared
                        val selAttr = playGroup.attribute?.find { it.attrTag == attrTag }
                            ?: playGroup.tempList?.find {
                                it.attrTag == attrTag
                            }
                        if (selAttr != null) {
                            selAttr.sel = false
                            break@out
                        }
                    }
                }
            }
        }
        // Measured from the supplied time, so it includes any delay before this call.
        System.currentTimeMillis() - start
    }
    AppConfig.logE("删除购物车耗时=$elapsedTime")
}
