/*
 * Chooses the list delegate class for each AnchorCategoryBean. A unionId of "-2" maps to
 * LiveReserveItem, and every other value, null included, maps to LiveNormalItem. The index is not
 * used.
 */
package com.alnonia.module_member.live.page

import com.drakeet.multitype.ItemViewDelegate
import com.alnonia.module_member.live.bean.AnchorCategoryBean
import com.alnonia.module_member.live.item.LiveNormalItem
import com.alnonia.module_member.live.item.LiveReserveItem
import kotlin.reflect.KClass

object LiveHotChannelTypeSelector : (Int, AnchorCategoryBean) -> KClass<out ItemViewDelegate<AnchorCategoryBean, *>> {
    override fun invoke(index: Int, item: AnchorCategoryBean): KClass<out ItemViewDelegate<AnchorCategoryBean, *>> {
        return if ("-2" == item.unionId) {
            LiveReserveItem::class
        } else {
            LiveNormalItem::class
        }
    }
}
