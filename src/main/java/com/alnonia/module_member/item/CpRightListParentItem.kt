/*
 * Binds one play group as a title plus a nested two-column grid of its attributes. Tapping the
 * title passes the group's tag, or an empty string, to onClickRule. Tapping an attribute asks
 * onClickChangeShopping about the new selection state and flips isSel unless that callback returns
 * true. In the single-choice mode, the other attributes are cleared first.
 */
package com.alnonia.module_member.item

import android.annotation.SuppressLint
import androidx.recyclerview.widget.GridLayoutManager
import com.cv.impl.bean.FullDataAttribute
import com.cv.impl.bean.FullDataPlayGroup
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemCpSscRightParentBinding
import rdc.live.common.ext.click
import rdc.live.common.util.cp.CpSpanUtils

/**
 * 彩票，右侧玩法列表，父项，一个分组里的数据
 */
class CpRightListParentItem(
    private val onClickRule: ((String) -> Unit)? = null,
    private val onClickChangeShopping: ((FullDataAttribute, FullDataPlayGroup,Boolean) -> Boolean)? = null,  //签单修改下注，返回true时不切换选中状态
    private val isGenDan: Boolean = false  //是否为跟单模块（只能单选）
) : BaseBindItemView<FullDataPlayGroup, ItemCpSscRightParentBinding>() {
    @SuppressLint("NotifyDataSetChanged")
    override fun fillData(item: FullDataPlayGroup, holder: BaseViewHolder<ItemCpSscRightParentBinding>) {
        holder.viewBinding.run {
            tvTitle.text = item.groupName
            tvTitle.click {
                onClickRule?.invoke(item.groupTag.orEmpty())
            }
            //这里头会有子项
            val adapter = MultiTypeAdapter().apply {
                register(FullDataAttribute::class,CpRightListChildItem(
                    onClickItem = {adapterItem->
                        var canSelected = true
                        if(isGenDan){   //跟单下注模块，其它选项取消选中
                            // The tapped attribute keeps its current isSel here. Every other
                            // attribute becomes false. This runs before the callback, so the
                            // clearing stays even if the toggle is refused.
                            items.forEach { if(it is FullDataAttribute) it.isSel = it.attrTag == adapterItem.attrTag && adapterItem.isSel }
                        }
                        canSelected =onClickChangeShopping?.invoke(adapterItem, item, !adapterItem.isSel)?.not() ?: canSelected
                        if(canSelected){
                            adapterItem.isSel  =!adapterItem.isSel
                            // A full refresh is used because the clearing above may change several
                            // rows.
                            notifyDataSetChanged()
                        }
                    }))
            }
            // A null attribute list yields an empty grid.
            adapter.items = item.attribute ?: mutableListOf<FullDataAttribute>()
            val layoutManager = GridLayoutManager(root.context, 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                       return if (adapter.items.size > position) {
                            val attrTag = (adapter.items[position] as? FullDataAttribute)?.attrTag.orEmpty()
                            // A tag found in m2PanAttrTags returns 2, so that item fills both
                            // columns of its row. Any other tag takes one column.
                            if (CpSpanUtils.m2PanAttrTags.contains(attrTag)) 2 else 1
                        } else {
                            1
                        }
                    }
                }
            }
            recycler.layoutManager = layoutManager
            recycler.adapter = adapter
        }
    }
}
