/*
 * Clears selection flags in the left menu, choosing the scope from three tags: a whole play by
 * play tag, a whole group by group tag, or one attribute by attribute tag. The walk sits in a
 * labelled run block, so the first match ends every nested loop. The method returns the
 * milliseconds elapsed since the given start time.
 */
package com.alnonia.module_member.buycp

import com.cv.impl.bean.FullDataAttribute
import com.cv.impl.bean.FullDataPlay
import com.cv.impl.bean.FullDataPlayClass
import com.cv.impl.bean.FullDataPlayGroup

/**
 * 按玩法标签、分组标签或属性标签取消左侧菜单中对应的选中状态，返回耗时
 */
internal class DelByShoppingSelection(
    private val time: Long,
    private val fragment: CPVNFragment,
    private val playTagDel: String,
    private val groupTag: String,
    private val attrTag: String,
) {
    fun execute(): Long {
        val leftMenu = fragment.mViewModel.leftMenuInfo.value
        // Since forEach is inline, return@findLoop leaves this run block from any depth. At most
        // one play, one group or one attribute is cleared, and no match leaves every flag
        // unchanged.
        run findLoop@{
            leftMenu?.forEach {
                // A non-blank play tag takes precedence: the group and attribute tags are then
                // ignored, and plays with other tags are passed over.
                if (playTagDel.isNotBlank()) {
                    //指定了玩法标签时只处理该玩法
                    if (playTagDel == it.playTag) {
                        //遍历这层的所有子节点单选取消
                        it.playClass?.forEach { fullDataPlayClass ->
                            fullDataPlayClass.playGroup?.forEach { fullDataPlayGroup ->
                                fullDataPlayGroup.attribute?.forEach { fullDataAttribute ->
                                    fullDataAttribute.sel = false
                                }
                            }
                        }
                        return@findLoop//退出循环
                    }
                } else {
                    it.playClass?.forEach { fullDataPlayClass ->
                        fullDataPlayClass.playGroup?.forEach { fullDataPlayGroup ->
                            if (groupTag.isNotBlank() && fullDataPlayGroup.groupTag == groupTag) {
                                //分组匹配时整组取消选中
                                fullDataPlayGroup.attribute?.forEach { fullDataAttribute ->
                                    fullDataAttribute.sel = false
                                }
                                return@findLoop//退出循环
                            }
                            // Reached only when the group did not match. The first attribute whose
                            // attrTag equals attrTag is cleared, and the search stops.
                            fullDataPlayGroup.attribute?.forEach { fullDataAttribute ->
                                if (fullDataAttribute.attrTag == attrTag) {
                                    fullDataAttribute.sel = false
                                    return@findLoop//退出循环
                                }
                            }
                        }
                    }
                }
            }
        }
        return System.currentTimeMillis() - time
    }
}
