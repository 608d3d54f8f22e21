/*
 * A RecyclerView holder that keeps the typed binding whose root it displays.
 */
package com.alnonia.module_member.base

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BaseViewHolder<T: ViewBinding>(val viewBinding : T) : RecyclerView.ViewHolder(viewBinding.root) {
}
