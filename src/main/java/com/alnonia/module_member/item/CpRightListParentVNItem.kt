/*
 * Binds one play group into a row. The row has a tappable title with the group name and the first
 * attribute's odds, above a five-column grid of the group's attributes drawn by
 * CpRightListChildVNItem. Tapping an attribute looks up a combination count in
 * VNUtils.mChooseCountMinMax by mTabTag. It then reports the tentative selection through one of
 * the two shopping callbacks and flips the attribute's isSel unless the group callback returns
 * true. mTabTag has to be set before taps for that lookup to match anything.
 */
package com.alnonia.module_member.item

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.SpannableStringBuilder
import androidx.recyclerview.widget.GridLayoutManager
import com.cv.impl.R
import com.cv.impl.bean.FullDataAttribute
import com.cv.impl.bean.FullDataPlayGroup
import com.cv.impl.ext.xmlToString
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemCpVnRightParentBinding
import com.alnonia.module_member.utils.SpanUtils
import rdc.live.common.ext.click
import rdc.live.common.util.cp.VNUtils

class CpRightListParentVNItem(
    val onClickRule: ((String) -> Unit)? = null,
    private val onClickChangeShoppingGroup: ((FullDataAttribute, FullDataPlayGroup, Boolean, Int, Int) -> Boolean)? = null,
    private val onClickChangeShopping: ((FullDataAttribute, FullDataPlayGroup, Boolean) -> Boolean)? = null,
) : BaseBindItemView<FullDataPlayGroup, ItemCpVnRightParentBinding>() {

    /** 父类玩法 */
    var mLeftTag = ""

    /** Tab标题类型 */
    var mTabTag = ""

    @SuppressLint("NotifyDataSetChanged")
    override fun fillData(
        item: FullDataPlayGroup,
        holder: BaseViewHolder<ItemCpVnRightParentBinding>
    ) {
        holder.viewBinding.run {
            // When the attribute list is null or empty, the odds part of the title is an empty
            // span.
            tvTitle.text = SpannableStringBuilder().append(item.groupName).append("   -")
                .append(xmlToString(R.string.赔率)).append(" ")
                .append(SpanUtils.getSpanSimple(item.attribute?.firstOrNull()?.odds ?: "", Color.parseColor("#C62430"),false))
            tvTitle.click {
                onClickRule?.invoke(item.groupTag ?: "")
            }
            val adapter = MultiTypeAdapter().apply {
                // The first triple whose first element equals mTabTag gives the count (second) and
                // the removal value (third). With no match both default to 1. For example, a
                // triple (tag, 3, 2) sends the tap to the group callback with 3 and 2, while no
                // match sends it to the single callback.
                register(FullDataAttribute::class.java, CpRightListChildVNItem(onClickItem = { attributeItem ->
                    /**是否可以加入购物车
                     * 1、按当前Tab查找组合所需的数量
                     * 2、数量大于1时走组合添加，否则单个添加
                     * 3、未被拦截时切换选中状态
                     * */
                    var isCanAdd = false
                    val mCom = VNUtils.mChooseCountMinMax.firstOrNull { b -> mTabTag == b.first }
                    val mComVal = mCom?.second ?:1
                    val mRemovVal = mCom?.third ?:1
                    if (mComVal > 1) {
                        //加入组合
                        isCanAdd = onClickChangeShoppingGroup?.invoke(attributeItem,item,!attributeItem.isSel,mComVal,mRemovVal)?:false
                    } else {
                        // The Boolean result of this call is not read, so on this path isCanAdd
                        // stays false and the selection always flips below.
                        onClickChangeShopping?.invoke(attributeItem,item,!attributeItem.isSel)
                    }
                    if (!isCanAdd) {
                        attributeItem.isSel = !attributeItem.isSel
                        notifyDataSetChanged()
                    }
                }))
                // A null attribute list shows an empty grid.
                items = item.attribute ?: ArrayList()
            }
            recycler.layoutManager = GridLayoutManager(root.context, 5)
            recycler.adapter = adapter
        }
    }

}
