/*
 * Acts as a MultiType item binder that inflates V from its generic parameter and wraps it in
 * BaseViewHolder. On each bind it sets up a throttled item click, then hands the data to fillData.
 */
package com.alnonia.module_member.base

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.cv.impl.R
import com.drakeet.multitype.ItemViewBinder
import com.dylanc.viewbinding.base.ViewBindingUtil

abstract class BaseBindItemView<T, V : ViewBinding>(var onItemClick: ((data: T) -> Unit)? = null) : ItemViewBinder<T, BaseViewHolder<V>>() {

    /**
     * Overwritten on every bind, so it holds the position of the holder bound most recently.
     */
    var mLayoutPosition : Int = 0

    /** The same as setting onItemClick; callers use both forms. */
    @JvmName("setOnItemClickBlock")
    fun setOnItemClick(block: (data: T) -> Unit) {
        onItemClick = block
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder<V> {
        val viewHolder = BaseViewHolder<V>(ViewBindingUtil.inflateWithGeneric(this, inflater, parent, false))
        return viewHolder
    }

    abstract fun fillData(data: T, holder: BaseViewHolder<V>)

    override fun onBindViewHolder(holder: BaseViewHolder<V>, data: T) {
        if (onItemClick == null) {
            // Clearing the listener stops a recycled view from keeping a click handler from an
            // earlier bind.
            holder.itemView.setOnClickListener(null)
        } else {
            holder.itemView.setOnClickListener {
                // ignore clicks within 600 ms of the previous accepted one
                val tag = holder.itemView.getTag(R.id.id_tag_click)
                // The tag stores the time of the last accepted click and stays with the recycled
                // itemView. Example: taps at 1000 and 1500 ms differ by 500, so the second is
                // ignored; a tap at 1700 ms is accepted.
                if (tag == null || System.currentTimeMillis() - tag.toString().toLong() > 600) {
                    holder.itemView.setTag(R.id.id_tag_click, System.currentTimeMillis())
                    onItemClick?.invoke(data)
                }
            }
        }
        mLayoutPosition = holder.layoutPosition
        fillData(data, holder)
    }
}
