/*
 * Binds a section header. The title text is always set, while the "more" link shows only when
 * hasMore is true and sends the bean to the optional callback.
 */
package com.alnonia.module_member.item

import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.local.TitleItemBean
import com.alnonia.module_member.databinding.ItemTitleBinding
import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.visibleGone

/**
 *标题item
 * */
class TitleItem(private val callClickMore: ((TitleItemBean) -> Unit)? = null) :
    BaseBindItemView<TitleItemBean, ItemTitleBinding>() {

    override fun fillData(item: TitleItemBean, holder: BaseViewHolder<ItemTitleBinding>) {
        holder.viewBinding.apply {
            tvTitle.text = item.title
            tvMore.visibleGone(item.hasMore)
            tvMore.pressEffectAlpha()
            // The handler is attached even when tvMore is gone, so it takes effect once a later
            // bean with hasMore makes the link visible.
            tvMore.click {
                callClickMore?.invoke(item)
            }
        }
    }
}
