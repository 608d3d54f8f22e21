/*
 * Binds one play group into a nested RecyclerView of selectable attributes. It picks the child
 * renderer, column count, padding and layout manager from the group's tag and from mLeftTag,
 * checked against tag sets in H6Utils. Each bind builds a new adapter. A click lambda looks up the
 * rule for mTabTag in H6Utils.mChooseCountMinMax, sends the choice to the group or plain shopping
 * callback, and then flips isSel. mLeftTag, mTabTag and mCurrentLotteryTime should be set before
 * binding; mTabTag is read again at click time.
 */
package com.alnonia.module_member.item

import android.annotation.SuppressLint
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.cv.impl.R
import com.cv.impl.bean.FullDataAttribute
import com.cv.impl.bean.FullDataPlayGroup
import com.cv.impl.ext.xmlToString
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemCp6hRightParentBinding
import rdc.live.common.ext.click
import rdc.live.common.ext.dp2px
import rdc.live.common.ext.gone
import rdc.live.common.ext.visible
import rdc.live.common.util.cp.H6Utils

class CpRightListParent6HItem(
    private val mCpId: String = "",
    private val isGenDan: Boolean = false,
    private val onClickRule: ((tags: String, isSelPrizeSource: Boolean) -> Unit)? = null,
    private val onClickChangeShoppingGroup: ((FullDataAttribute, FullDataPlayGroup, Boolean, Int, Int) -> Boolean)? = null,
    private val onClickChangeShopping: ((FullDataAttribute, FullDataPlayGroup, Boolean) -> Unit)? = null
) : BaseBindItemView<FullDataPlayGroup, ItemCp6hRightParentBinding>() {

    /**
     * Passed on only to the zodiac child renderer, and only when that branch is chosen.
     */
    var mCurrentLotteryTime: Long = 0
    /**
     * Decides which renderer branch is used below, except for the first branch, which checks the
     * item's own groupTag.
     */
    var mLeftTag = ""
    var mTabTag = ""

    @SuppressLint("NotifyDataSetChanged")
    override fun fillData(item: FullDataPlayGroup, holder: BaseViewHolder<ItemCp6hRightParentBinding>) {
        holder.viewBinding.apply {
            // Reset on every bind because holders are reused; only the number branch with mCpId
            // "1255" shows these views again.
            tvCheck.gone()
            tvPrizeSource.gone()

            tvTitle.text = item.groupName
            tvTitle.click {
                // A null groupTag is sent as an empty string; false marks this as a rule click,
                // while tvCheck sends true with no tag.
                onClickRule?.invoke(item.groupTag.orEmpty(), false)
            }
            tvCheck.click {
                onClickRule?.invoke("", true)
            }

            // A new adapter per bind, so notifyDataSetChanged in the click handlers redraws only
            // this group's list.
            val adapter = MultiTypeAdapter()

            // Defaults of 5 columns and 5dp padding; only the number branch keeps 5 columns, and
            // it widens the padding to 8dp.
            var spanCount = 5
            var isTeShuPadding = 5.dp2px()

            // 因为投注列表 选中商品 会根据组的限制处理
            // 所以每缀点击事件都会根据这个的返回值做处理才是正确的
            val onItemClick: (FullDataAttribute) -> Unit = { b ->

                val mRule = H6Utils.mChooseCountMinMax.find { it.first == mTabTag }
                val playMinCount = mRule?.second ?: 1
                val playMaxCount = mRule?.third ?: 1

                // 如果返回true 就由外面控制是否改变该点样式
                var isIntercept = false
                if (playMinCount > 1) {
                    //需要分组处理
                    onClickChangeShoppingGroup?.also { fn ->

                        isIntercept = fn.invoke(b, item, !b.isSel, playMinCount, playMaxCount)
                    }

                } else {
                    // 非限制组的处理
                    if (isGenDan) {
                        // 如果是跟单这里要做特殊处理，同一组下只能选一个号码
                        adapter.items.forEach {
                            // Clears every other attribute and leaves the clicked one unchanged,
                            // so after the toggle below at most this one is selected. For example,
                            // clicking an unselected number leaves it as the only selected one.
                            if (it is FullDataAttribute) {
                                if (it.attrTag != b.attrTag) {
                                    it.isSel = false
                                } else {
                                    it.isSel = b.isSel
                                }
                            }
                        }
                    }
                    // Receives the state the item is about to take, since isSel is flipped only
                    // afterwards.
                    onClickChangeShopping?.invoke(b, item, !b.isSel)
                }
                if (!isIntercept) {
                    // Skipped when the group callback returns true, which leaves the item's state
                    // to that caller.
                    b.isSel = !b.isSel
                    adapter.notifyDataSetChanged()
                }

            }

            // 是否使用网格布局，否则使用线性布局
            var isGrid = true
            // The branches are tested in order and the first match wins, so a matching groupTag
            // takes priority over any mLeftTag set.
            val childItem = if (H6Utils.run { mGroupTags.contains(item.groupTag) }) {
                // 符合组的都需要横向展示的
                spanCount = 2
                CpRightListChild6HNormalItem(onItemClick)
            } else if (H6Utils.run { mColorTags.contains(mLeftTag) }) {
                spanCount = 2
                isGrid = false
                CpRightListChild6HColorItem(onItemClick)
            } else if (H6Utils.run { mZodiacPcTags.contains(mLeftTag) }) {
                spanCount = 2
                isGrid = false
                CpRightListChild6HZodiacItem(onItemClick).also {
                    it.mCurrentLotteryTime = mCurrentLotteryTime
                }
            } else if (H6Utils.run { mEndNumPcTags.contains(mLeftTag) }) {
                spanCount = 2
                isGrid = false
                CpRightListChild6HEndNumItem(onItemClick)
            } else if (H6Utils.run { m5XPcTags.contains(mLeftTag) }) {
                spanCount = 2
                isGrid = false
                CpRightListChild6H5XItem(onItemClick)
            } else if (H6Utils.run { mNumberTags.contains(mLeftTag) }) {
                isTeShuPadding = 8.dp2px()
                if (mCpId == "1255") {
                    tvCheck.visible()
                    tvPrizeSource.visible()
                }
                CpRightListChild6HNumItem(onItemClick)
            } else {
                spanCount = 2
                CpRightListChild6HNormalItem(onItemClick)
            }

            // Checked after the renderer choice and replaces the adapter contents with a single
            // Pair row shown in a linear list.
            if (H6Utils.run { mDragonTigerPlayTags.contains(mLeftTag) }) {
                tvTitle.text = R.string.龙虎.xmlToString()
                // Toggles with no min/max rule lookup and no way for the caller to stop it.
                val onItemClick1: (FullDataAttribute) -> Unit = { b ->
                    onClickChangeShopping?.invoke(b, item, !b.isSel)
                    b.isSel = !b.isSel
                    adapter.notifyDataSetChanged()
                }
                adapter.register(Pair::class.java, CpRightListChild6HDragonTigerItem(onItemClick1))
                val attribute = item.attribute
                val tempList = item.tempList
                // Builds the one row only when both lists are non-empty; otherwise the list stays
                // empty.
                adapter.items = if (!attribute.isNullOrEmpty() && !tempList.isNullOrEmpty()) {
                    arrayListOf(attribute to tempList)
                } else {
                    arrayListOf()
                }
                isGrid = false
            } else {
                adapter.register(FullDataAttribute::class.java, childItem)
                // A null attribute list shows as an empty list.
                adapter.items = item.attribute ?: arrayListOf()
            }

            recycler.layoutManager = if (isGrid) {
                GridLayoutManager(root.context, spanCount).apply {
                    this.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            // An attribute whose attrTag is in m2PanAttrTags spans 2 columns,
                            // which is a full row when spanCount is 2. Positions past the end, or
                            // items that are not attributes, get 1.
                            return if (adapter.items.size > position && (adapter.items[position] as? FullDataAttribute)?.attrTag.orEmpty() in H6Utils.m2PanAttrTags) {
                                2
                            } else 1
                        }
                    }
                }
            } else {
                LinearLayoutManager(root.context)
            }
            // Horizontal padding only; top and bottom stay 0.
            recycler.setPadding(isTeShuPadding, 0, isTeShuPadding, 0)
            recycler.adapter = adapter
        }
    }
}
