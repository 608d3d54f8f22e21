/*
 * Binds a pair of option lists into two vertical lists side by side. Each list gets its own
 * MultiTypeAdapter whose rows are CpRightListChild6HNormalItem, and every row passes its taps to
 * the shared onClickItem. The pair's first half goes to recyclerDragon and its second half to
 * recyclerTiger.
 */
package com.alnonia.module_member.item

import androidx.recyclerview.widget.LinearLayoutManager
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemCp6hRightChildDragonTigerBinding
import com.cv.impl.bean.FullDataAttribute
import com.drakeet.multitype.MultiTypeAdapter

/** The dragon / tiger play of mark six: the dragon options (the group's attributes) beside the tiger ones (tempList). */
class CpRightListChild6HDragonTigerItem(private val onClickItem: ((FullDataAttribute) -> Unit)? = null) :
    BaseBindItemView<Pair<*, *>, ItemCp6hRightChildDragonTigerBinding>() {
    override fun fillData(data: Pair<*, *>, holder: BaseViewHolder<ItemCp6hRightChildDragonTigerBinding>) {
        holder.viewBinding.run {
            // Pairs each RecyclerView with its half of the data so both lists get the same setup.
            // A fresh layout manager and adapter are made on every bind.
            listOf(recyclerDragon to data.first, recyclerTiger to data.second).forEach { (list, options) ->
                list.layoutManager = LinearLayoutManager(root.context)
                list.adapter = MultiTypeAdapter().apply {
                    register(FullDataAttribute::class.java, CpRightListChild6HNormalItem(onClickItem))
                    // Either half may be of any type. Anything that is not a List gives an empty
                    // list, and entries that are not FullDataAttribute are dropped, so [a, 3, b]
                    // shows a and b.
                    items = (options as? List<*>).orEmpty().filterIsInstance<FullDataAttribute>()
                }
            }
        }
    }
}
