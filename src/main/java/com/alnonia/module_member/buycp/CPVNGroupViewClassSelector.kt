package com.alnonia.module_member.buycp

import com.cv.impl.bean.FullDataPlayGroup
import com.drakeet.multitype.ItemViewDelegate
import com.alnonia.module_member.item.CpRightListParentItem
import com.alnonia.module_member.item.CpRightListParentVNItem
import kotlin.reflect.KClass
import rdc.live.common.util.cp.VNUtils

// Groups whose tag is in the two-column span list use the plain parent item, all others the VN item
internal object CPVNGroupViewClassSelector: (Int, FullDataPlayGroup) -> KClass<out ItemViewDelegate<FullDataPlayGroup, *>> {
    /**
     * position is ignored: the choice depends only on groupTag, so every group with the same tag
     * gets the same item delegate.
     */
    override fun invoke(position: Int, data: FullDataPlayGroup): KClass<out ItemViewDelegate<FullDataPlayGroup, *>> = when {
        VNUtils.m2SpanPlayGroupTags.contains(data.groupTag) -> CpRightListParentItem::class
        else -> CpRightListParentVNItem::class
    }
}
