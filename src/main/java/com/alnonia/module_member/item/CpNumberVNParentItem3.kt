/*
 * Binds one expandable number-group row. Its position in the list picks the label text, the column
 * count of a nested grid of its number strings, and an alternating background. The bean's expand
 * flag turns the arrow, which is shown only on the first row. Tapping the click area hands a bean
 * to the optional callback.
 */
package com.alnonia.module_member.item

import android.graphics.Color
import androidx.recyclerview.widget.GridLayoutManager
import com.cv.impl.ext.xmlToString
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.local.NumExpandBean
import com.alnonia.module_member.databinding.ItemNumVnParent3Binding
import rdc.live.common.ext.click
import rdc.live.common.ext.visibleGone
import rdc.live.xpj8160.R

class CpNumberVNParentItem3(
    private val first: NumExpandBean?,
    private val onClickItem: ((NumExpandBean) -> Unit)? = null
) : BaseBindItemView<NumExpandBean, ItemNumVnParent3Binding>() {
    override fun fillData(
        item: NumExpandBean,
        holder: BaseViewHolder<ItemNumVnParent3Binding>
    ) {
        val viewBinding = holder.viewBinding
        viewBinding.ivMore.visibleGone(holder.layoutPosition == 0)
        viewBinding.ivMore.rotation = if (item.expand) 180F else 0F
        // A new adapter and grid manager are built on every bind, so a recycled row never keeps
        // the previous row's items or column count.
        val adapter = MultiTypeAdapter()
        adapter.register(String::class.java, CpNumberVNItem3())
        adapter.items = item.numbers
        val context = viewBinding.root.context
        // Earlier positions get more columns: position 2 gives 5, position 5 gives 4, position 6
        // gives 3 and position 9 gives 2.
        val spanCount = when (holder.layoutPosition) {
            0, 1, 2, 3 -> 5
            4, 5 -> 4
            6 -> 3
            else -> 2
        }
        val manager = GridLayoutManager(context, spanCount)
        viewBinding.recyclerNumbers.layoutManager = manager
        viewBinding.recyclerNumbers.adapter = adapter
        // 背景色
        viewBinding.root.setBackgroundColor(if (0 == holder.layoutPosition % 2) Color.parseColor("#F7F7F7") else Color.WHITE)
        viewBinding.tvType.text = when (holder.layoutPosition) {
            0 -> xmlToString(R.string.特)
            1 -> xmlToString(R.string.一)
            2 -> xmlToString(R.string.二)
            3 -> xmlToString(R.string.三)
            4 -> xmlToString(R.string.四)
            5 -> xmlToString(R.string.五)
            6 -> xmlToString(R.string.六)
            else -> xmlToString(R.string.七)
        }

        viewBinding.vClick.click {
            // When the constructor's bean is not null, it is passed for every row; only without it
            // does the tapped row's own bean go out.
            onClickItem?.invoke(first ?: item)
        }
    }
}
