/*
 * Binds a titled group of games and fills its inner RecyclerView with one GameListMoreChildItem
 * per entry of listGroup. The outer click callback is passed down, so a tap on a child reaches
 * whoever created this item.
 */
package com.alnonia.module_member.item

import android.graphics.Typeface
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.local.GameListParentBean
import com.alnonia.module_member.bean.local.GameMoreTypeBean
import com.alnonia.module_member.databinding.ItemGameListMoreParentBinding
import com.alnonia.module_member.utils.DateUtil

class GameListMoreParentItem(
    private val onClickItem: ((GameMoreTypeBean) -> Unit)? = null
) : BaseBindItemView<GameListParentBean, ItemGameListMoreParentBinding>() {

    override fun fillData(
        item: GameListParentBean,
        holder: BaseViewHolder<ItemGameListMoreParentBinding>
    ) = holder.viewBinding.run {
        vHolder.setBackgroundResource(item.lineRes)
        tvTitle.text = item.title
        tvTitle.typeface = Typeface.defaultFromStyle(if (DateUtil.isZH_CN()) Typeface.BOLD else Typeface.NORMAL)
        // A new adapter and child binder are built on every bind, so nothing from the group
        // previously shown in a recycled holder carries over.
        val multiTypeAdapter = MultiTypeAdapter().also {
            it.register(GameMoreTypeBean::class.java, GameListMoreChildItem(onClickItem))
        }
        multiTypeAdapter.items = item.listGroup
        recycler.adapter = multiTypeAdapter
    }
}
