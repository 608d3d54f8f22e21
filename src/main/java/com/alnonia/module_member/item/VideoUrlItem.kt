/*
 * Binds one video URL option into a list row. The item's showStr becomes the label, the background
 * marks whether useUrl equals mSelUrl, and a tap passes the item to the optional callback.
 */
package com.alnonia.module_member.item

import android.annotation.SuppressLint
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemVideoUrlBinding
import lib0.color.R
import rdc.live.common.ext.click
import rdc.live.coremodel.datamodel.http.entities.hotob.ObVideoUrlVOList

class VideoUrlItem constructor(private val onClickSel:((ObVideoUrlVOList) -> Unit)?=null) : BaseBindItemView<ObVideoUrlVOList, ItemVideoUrlBinding>() {

    /**
     * Compared by string equality with each item's useUrl during fillData, so a change shows only
     * on rows bound after it.
     */
    var mSelUrl=""

    @SuppressLint("SetTextI18n")
    override fun fillData(item: ObVideoUrlVOList, holder: BaseViewHolder<ItemVideoUrlBinding>) {
        holder.viewBinding.apply {
            tvInfo.text = item.showStr
            if (mSelUrl==item.useUrl) {
                tvInfo.setBackgroundResource(R.drawable.shape_half_red_c62430)
            }else{

                // This uses the module's own R explicitly, because the imported R refers to
                // lib0.color.
                tvInfo.setBackgroundResource(com.alnonia.module_member.R.drawable.shape_half_red_s1)
            }
            tvInfo.click {
                onClickSel?.invoke(item)
            }
        }
    }
}
