/*
 * Binds one coin row in an add list. It shows the coin's icon and name and an add control whose
 * visibility follows the isSel flag. Tapping the control passes the bound CoinTypeBean to the
 * optional onClickAdd callback.
 */
package com.alnonia.module_member.item

import android.annotation.SuppressLint
import com.cv.impl.bean.CoinTypeBean
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemCoinAddBinding
import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.visibleGone
import rdc.live.common.util.CoinUtils

class CoinAddItem(
    private val onClickAdd: ((CoinTypeBean) -> Unit)? = null
) : BaseBindItemView<CoinTypeBean, ItemCoinAddBinding>() {
    @SuppressLint("ClickableViewAccessibility")
    override fun fillData(
        item: CoinTypeBean,
        holder: BaseViewHolder<ItemCoinAddBinding>
    ) {
        holder.viewBinding.apply {
            CoinUtils.loadIcon(ivCoin, item)
            tvCoin.text = item.name
            // This gets !item.isSel and is reapplied on each bind, so a recycled view follows the
            // current bean rather than the one it last showed.
            ivAdd.visibleGone(!item.isSel)
            ivAdd.pressEffectAlpha()
            ivAdd.click {
                onClickAdd?.invoke(item)
            }
        }
    }
}
