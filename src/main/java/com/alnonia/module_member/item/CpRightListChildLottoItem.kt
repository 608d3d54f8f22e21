/*
 * Draws one lotto number ball in one of three states: selected, unselected but with its play group
 * already in the current fragment's shopping list, or neither. A status other than 1 overrides all
 * three with disabled styling and a click that does nothing.
 */
package com.alnonia.module_member.item

import android.graphics.Color
import android.graphics.Typeface
import com.blankj.utilcode.util.ColorUtils
import com.cv.impl.R
import com.cv.impl.bean.FullDataAttribute
import com.cv.impl.config.AppConfig
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.buycp.CPBaseFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.ItemCpLottoRightChildBinding
import rdc.live.common.ext.click2

/*
* 乐透号码
* */
class CpRightListChildLottoItem(
    private val onClickItem: ((FullDataAttribute) -> Unit)? = null
) : BaseBindItemView<FullDataAttribute, ItemCpLottoRightChildBinding>() {
    override fun fillData(item: FullDataAttribute, holder: BaseViewHolder<ItemCpLottoRightChildBinding>) {
        holder.viewBinding.run {
            tvName.text=item.attrName
            tvName.text=item.attrName
            // Starts from the item's own selection, and searches the shopping list only when the
            // item is unselected.
            var isSelParentInShopping=item.isSel
            if(!isSelParentInShopping){
                // If the context is not a FragmentParentActivity, the current fragment is not a
                // CPBaseFragment, or mShoppingList is null, the chain yields null, and "== true"
                // turns that into false.
                val act=holder.viewBinding.root.context as? FragmentParentActivity
                val frament=act?.getCurrentFragment() as? CPBaseFragment
                isSelParentInShopping=frament?.mShoppingList?.any {
                    // Entries where 是否是多选() is true match through any of their mulItems'
                    // playGroupTag; other entries match through groupTag.
                    if(it.是否是多选()){it.mulItems.any { it.playGroupTag==item.playGroupTag }}
                    else it.groupTag==item.playGroupTag
                }==true
            }
            // Selection outranks the shopping-list match. For example, isSel false with a matching
            // entry gives #999999 text and the gray circle, and no match gives #333333 and the
            // black circle.
            val txtColor=if(item.isSel) AppConfig.APP_MAIN_COLOR
            else if(isSelParentInShopping) Color.parseColor("#999999") else Color.parseColor("#333333")
            val bg=if(item.isSel) lib0.color.R.drawable.icon_cp_circle_sel
            else if(isSelParentInShopping) com.alnonia.module_member.R.drawable.icon_cp_circle_gray
            else com.alnonia.module_member.R.drawable.icon_cp_circle_black

            tvName.typeface=Typeface.defaultFromStyle(if(item.isSel) Typeface.BOLD else Typeface.NORMAL)
            // In the disabled branch, txtColor and bg go unused.
            if(item.attrStatus==1) {

                vBg.setBackgroundResource(bg)
                tvName.setTextColor(txtColor)
                root.click2(150L) {
                    onClickItem?.invoke(item)
                }
            }else {
                vBg.setBackgroundResource(R.drawable.shape_r10_disable)
                tvName.setTextColor( ColorUtils.getColor(lib0.color.R.color.cp_disable_txt))
                root.click2(150L) {  }
            }
        }
    }
}
