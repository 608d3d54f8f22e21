/*
 * Searches the left-menu data on the IO dispatcher for the first group or attribute matching the
 * given tags and clears its selection. It then logs the elapsed time at error level. The search
 * stops at the first match, so each call clears at most one group or one attribute.
 */
package com.alnonia.module_member.buycp

import com.cv.impl.config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 根据 groupTag 和 attrTag 在 mViewModel.leftMenuInfo 中定位并清除选中状态，并打印耗时
 */
internal suspend fun CP6HFragment.delByShoppingWithLog(groupTag: String, attrTag: String, startTime: Long) {
    val labelBeforeDelete = withContext(Dispatchers.IO) {
        var found = false
        mViewModel.leftMenuInfo.value?.let { fdpList ->
            for (fdp in fdpList) {
                fdp.playClass?.let { fdpcList ->
                    for (fdpc in fdpcList) {
                        fdpc.playGroup?.let { fdpgList ->
                            for (fdpg in fdpgList) {
                                // A blank groupTag never matches, so the lookup falls through to
                                // attrTag. A matching group has all of its attributes cleared.
                                if (groupTag.isNotBlank() && fdpg.groupTag == groupTag) {
                                    fdpg.attribute?.forEach { attr ->
                                        attr.sel = false
                                    }
                                    found = true
                                    break
                                }
                                val attr = fdpg.attribute?.firstOrNull { it.attrTag == attrTag }
                                if (attr != null) {
                                    attr.sel = false
                                    found = true
                                    break
                                }
                                // tempList is checked only when no attribute in this group carries
                                // attrTag.
                                val tempAttr = fdpg.tempList?.firstOrNull { it.attrTag == attrTag }
                                if (tempAttr != null) {
                                    tempAttr.sel = false
                                    found = true
                                    break
                                }
                            }
                        }
                        // found carries the match outward so that the enclosing loops stop as
                        // well.
                        if (found) break
                    }
                }
                if (found) break
            }
        }
        "删除购物车耗时=${System.currentTimeMillis() - startTime}"
    }
    if (labelBeforeDelete.isNotBlank()) {
        AppConfig.logE(labelBeforeDelete)
    }
}
