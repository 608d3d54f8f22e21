/*
 * Lists string options and shows a check icon beside each one that is selected. The text size and
 * colour passed to either constructor are applied to every row's name view when its holder is
 * created.
 */
package com.alnonia.module_member.adapter

import android.text.TextUtils
import android.util.TypedValue
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnonia.module_member.R
import com.alnonia.module_member.bean.local.ItemStringSelectBean

class StringSelectedAdapter : BaseQuickAdapter<ItemStringSelectBean, BaseViewHolder> {
    private var textSize: Float
    private var textColor:Int

    /**
     * This constructor starts with no data. The next one starts with the given list.
     */
    constructor(textSize: Float, textColor: Int) : super(R.layout.item_string_selected) {
        this.textSize = textSize
        this.textColor = textColor
    }

    constructor(
        textSize: Float,
        textColor: Int,
        strData: ArrayList<ItemStringSelectBean>
    ) : super(
        R.layout.item_string_selected,
        strData
    ) {
        this.textSize = textSize
        this.textColor = textColor
    }

    override fun convert(holder: BaseViewHolder, item: ItemStringSelectBean) {
        // The icon is hidden whenever isSelected is false, so several rows can show it at once if
        // several beans are flagged.
        holder.setText(R.id.nameView,item.labelName)
            .setGone(R.id.iconView,!item.isSelected)
    }

    /**
     * Styling is done here rather than in convert, so it runs once per holder and stays the same
     * for every item.
     */
    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onItemViewHolderCreated(viewHolder, viewType)
        val textView = viewHolder.getView<TextView>(R.id.nameView)
        textView.setTextColor(textColor)
        // textSize is taken as sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize)
        // The size must be exactly 14f. Only then is the name kept to one line with an ellipsis at
        // the end; any other size lets it wrap.
        if (textSize == 14f){
            textView.isSingleLine = true
            textView.ellipsize = TextUtils.TruncateAt.END
        }
    }


}
