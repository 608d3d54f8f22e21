/*
 * Binds one withdrawal option to a row showing its name and icon, and forwards taps anywhere on
 * the row to an optional callback. A null or blank icon URL loads a bundled coin drawable through
 * Coil; any other value goes through the square image loader.
 */
package com.alnonia.module_member.item.withdraw

import coil.imageLoader
import coil.request.ImageRequest
import com.cv.impl.R
import com.cv.impl.ext.clearLoad
import com.cv.impl.ext.loadImgSquare
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemOtherWithdrawTypeBinding
import rdc.live.coremodel.datamodel.http.entities.member.NumberMoneyType

class OtherWithdrawTypeItem(
    private val onClickItem : ((NumberMoneyType)->Unit)?=null
) : BaseBindItemView<NumberMoneyType, ItemOtherWithdrawTypeBinding>() {
    override fun fillData(
        item: NumberMoneyType,
        holder: BaseViewHolder<ItemOtherWithdrawTypeBinding>,
    ) {
        val binding = holder.viewBinding

        binding.apply {
            tvName.text = item.name
            // Fall back to the default coin icon when no icon URL is given
            if (item.icon.isNullOrBlank()) {
                ivIcon.clearLoad()
                // Coil's ImageLoader for the context runs the request asynchronously and sets the
                // drawable on ivIcon when it finishes.
                ivIcon.context.imageLoader.enqueue(
                    ImageRequest.Builder(ivIcon.context)
                        .data(R.drawable.icon_coin_other)
                        .target(ivIcon)
                        .build()
                )
            } else {
                ivIcon.loadImgSquare((item.icon))
            }
        }

        // Each bind sets a new listener that replaces the previous one, so a recycled row reports
        // the item it currently shows.
        binding.root.setOnClickListener {
            onClickItem?.invoke(item)
        }
    }
}
