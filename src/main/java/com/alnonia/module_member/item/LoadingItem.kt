/*
 * Binds a loading placeholder: sizes its root view and optionally sets a message. Sizes from the
 * LoadingBean take precedence over the defaults given to the constructor.
 */
package com.alnonia.module_member.item

import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.local.LoadingBean
import com.alnonia.module_member.databinding.ItemLoadingBinding

class LoadingItem(private val width:Int = 0, private val height:Int = 0) :
    BaseBindItemView<LoadingBean, ItemLoadingBinding>() {

    override fun fillData(item: LoadingBean, holder: BaseViewHolder<ItemLoadingBinding>) {
        holder.viewBinding.run {
            val layoutParams = root.layoutParams
            // A positive item.width wins, and the constructor width is used only when item.width
            // is 0 or less. If both are 0 or less, the existing layoutParams width is left as it
            // was. Height follows the same rule.
            if (item.width > 0){
                layoutParams.width = item.width
            }else{
                if (width > 0){
                    layoutParams.width = width
                }
            }
            if (item.height > 0){
                layoutParams.height = item.height
            }else{
                if (height > 0){
                    layoutParams.height = height
                }
            }
            // A null or blank msg leaves whatever text itemLoadingTv already shows.
            if (!item.msg.isNullOrBlank()){
                itemLoadingTv.setText(item.msg)
            }
        }
    }


}
