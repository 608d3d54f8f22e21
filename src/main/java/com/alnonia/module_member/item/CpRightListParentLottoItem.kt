/*
 * Binds one FullDataPlayGroup into a row with a title, a list of its attributes and an optional
 * filter strip. Tapping an attribute reads LottoUtils tables for the pick count of the current
 * mTabTag and for paired attributes. It then hands off to the group-purchase callback when the
 * minimum is above one, or to the single-purchase callback otherwise. Only the group callback can
 * block the local toggle. The child binder and the layout are chosen by which LottoUtils span-tag
 * set holds the group's groupTag.
 */
package com.alnonia.module_member.item

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.SpannableStringBuilder
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.cv.impl.R
import com.cv.impl.bean.FullDataAttribute
import com.cv.impl.bean.FullDataPlayGroup
import com.cv.impl.ext.xmlToString
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemCpLottoRightParentBinding
import com.alnonia.module_member.utils.SpanUtils
import rdc.live.common.ext.click
import rdc.live.common.ext.visibleGone
import rdc.live.common.util.cp.LottoUtils

class CpRightListParentLottoItem(
    private val isGenDan: Boolean = false,
    private val cancelSel: ((attrName: String) -> Unit)? = null,
    private val onClickRule: ((groupTag: String) -> Unit)? = null,
    private val filterClick: ((p: FullDataPlayGroup, type: Int) -> Unit)? = null,
    private val onClickChangeShoppingGroup: ((item: FullDataAttribute, p: FullDataPlayGroup, isSel: Boolean, minSize: Int, maxSize: Int) -> Boolean)? = null,
    private val onClickChangeShopping: ((item: FullDataAttribute, p: FullDataPlayGroup, isSel: Boolean) -> Boolean)? = null,
) :
    BaseBindItemView<FullDataPlayGroup, ItemCpLottoRightParentBinding>() {
    var mLeftTag = ""
    /**
     * Read inside the click handler rather than during binding, so the value at tap time decides
     * the min/max lookup.
     */
    var mTabTag = ""

    @SuppressLint("NotifyDataSetChanged")
    override fun fillData(
        item: FullDataPlayGroup,
        holder: BaseViewHolder<ItemCpLottoRightParentBinding>
    ) {
        val viewBinding = holder.viewBinding
        // Groups in either span-tag set show only their name. Other groups also show the first
        // attribute's odds, or an empty span when there are no attributes.
        if (LottoUtils.mGroup2SpanTags.contains(item.groupTag) || LottoUtils.mGroup1SpanTags.contains(item.groupTag)) {
            viewBinding.tvTitle.text = item.groupName
        } else {
            viewBinding.tvTitle.text = SpannableStringBuilder().append(item.groupName).append("   -")
                .append(xmlToString(R.string.赔率)).append(" ")
                .append(SpanUtils.getSpanSimple(item.attribute?.firstOrNull()?.odds ?: "", Color.parseColor("#C62430"), false))
        }
        viewBinding.tvTitle.click {
            onClickRule?.invoke(item.groupTag ?: "")
        }
        val adapter = MultiTypeAdapter()
        val attribute = item.attribute ?: arrayListOf()

        // Shared by every child binder below; b.isSel still holds the old state while the
        // callbacks run.
        val onItemClick: (FullDataAttribute) -> Unit = { b ->
            val by = LottoUtils.mChooseCountMinMax.firstOrNull { it.first == mTabTag }
            val minSize = by?.second ?: 1
            val maxSize = by?.third ?: 1
            if (!b.isSel) {
                // Deselect the attribute paired with the one being selected
                val pair = LottoUtils.mSingleChooseAttr.firstOrNull { it.first == b.attrTag }
                // Pairs are matched in both directions, so selecting either member of a pair
                // cancels the other one through cancelSel.
                if (pair != null) {
                    cancelSel?.invoke(pair.second)
                } else {
                    LottoUtils.mSingleChooseAttr.firstOrNull { it.second == b.attrTag }?.let {
                        cancelSel?.invoke(it.first)
                    }
                }
            }
            val intercept =
                if (minSize > 1) onClickChangeShoppingGroup?.invoke(
                    b,
                    item,
                    !b.isSel,
                    minSize,
                    maxSize,
                ) == true
                else {
                    // In this mode every other attribute is cleared, which leaves at most one
                    // selected; b keeps its old state here and is flipped afterwards.
                    if (isGenDan) {
                        adapter.items.forEach {
                            if (it is FullDataAttribute) {
                                if (it.attrTag != b.attrTag) it.isSel = false
                                else it.isSel = b.isSel
                            }
                        }
                    }
                    // The callback's result is ignored, so on this path the toggle is always
                    // applied. On the group path, a null callback also yields false and the toggle
                    // goes ahead.
                    onClickChangeShopping?.invoke(b, item, !b.isSel)
                    false
                }
            if (!intercept) {
                // The flip comes after the callbacks, which is why they receive !b.isSel as the
                // intended new state.
                b.isSel = !b.isSel
                adapter.notifyDataSetChanged()
            }
        }

        var rowCount: Int
        // For example, a groupTag in mGroup2SpanTags gives a two-column grid of
        // CpRightListChildItem. A tag in neither set gives a five-column grid of
        // CpRightListChildLottoItem.
        val itemViewBinder1 = if (LottoUtils.mGroup2SpanTags.contains(item.groupTag)) {
            rowCount = 2
            CpRightListChildItem(rowCount, onItemClick)
        } else if (LottoUtils.mGroup1SpanTags.contains(item.groupTag)) {
            rowCount = 1
            CpRightListChildItem(rowCount, onItemClick)
        } else {
            rowCount = 5
            val mItem = { b: FullDataAttribute -> onItemClick(b) }
            CpRightListChildLottoItem(mItem)
        }
        adapter.register(FullDataAttribute::class.java, itemViewBinder1)
        adapter.items = attribute
        // Single-column groups use a plain list, the others a grid
        if (rowCount > 1) {
            viewBinding.recycler.layoutManager = GridLayoutManager(viewBinding.root.context, rowCount).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Positions past the end of the list get span 1 instead of indexing out of
                        // range.
                        return if (adapter.items.size > position) {
                            val attributeList = (adapter.items[position] as? FullDataAttribute)?.attrTag
                                ?: ""
                            // An attribute whose attrTag is in mGroup2SpanTags takes two columns;
                            // every other attribute takes one.
                            return if (LottoUtils.mGroup2SpanTags.contains(attributeList)) 2 else 1
                        } else {
                            1
                        }
                    }
                }
            }
        } else {
            viewBinding.recycler.layoutManager = LinearLayoutManager(viewBinding.root.context)
        }
        viewBinding.recycler.adapter = adapter

        val adapterFilter = MultiTypeAdapter()
        // The tapped index becomes the only true entry of six, so index 2 gives [false, false,
        // true, false, false, false]. An index outside 0 to 5 clears them all. The list is written
        // back to item.filterList so the choice survives a rebind.
        adapterFilter.register(CpRightListChildLottoFilterItem {
            val arrayListOf = arrayListOf<Boolean>()
            for (i in 0..5) {
                arrayListOf.add(it == i)
            }
            item.filterList = arrayListOf
            adapterFilter.items = arrayListOf
            adapterFilter.notifyDataSetChanged()
            filterClick?.invoke(item, it)
        })
        adapterFilter.items = item.filterList ?: arrayListOf()
        viewBinding.recyclerFilter.adapter = adapterFilter
        // The strip is hidden when filterList is null or empty.
        viewBinding.recyclerFilter.visibleGone(adapterFilter.items.isNotEmpty())
    }
}
