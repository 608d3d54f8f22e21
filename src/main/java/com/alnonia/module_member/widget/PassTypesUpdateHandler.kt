/*
 * Applies a newly loaded pass-type list. It clears every selection, then preselects the entry
 * whose code matches the number of distinct matches in the basket and shows its name on the centre
 * button. Finally it swaps the list into the adapter and recomputes count and maximum win through
 * ShowBetDialogOptionsCountHandler.
 */
package com.alnonia.module_member.widget

import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.bean.net.PassTypeBean
import com.alnonia.module_member.bean.net.european.EuroCupShoppingBean
import com.alnonia.module_member.databinding.LayoutDialogEurocupShopping2Binding
import kotlin.jvm.internal.Ref

internal class PassTypesUpdateHandler(
    private val options: List<EuroCupShoppingBean>,
    private val adapterPassType: MultiTypeAdapter,
    private val vb: LayoutDialogEurocupShopping2Binding,
    private val zhuNum: Ref.IntRef,
    private val maxWin: Ref.DoubleRef,
    private val mul: Ref.IntRef,
    private val currentRate: Ref.DoubleRef
) : Function1<List<PassTypeBean.OneBean>, Unit> {
    override fun invoke(newList: List<PassTypeBean.OneBean>) {
        val passTypesHasSingle = newList
        for (data in passTypesHasSingle) {
            data.isSel = false
        }
        //算出每个订单中有着几种 单关串关

        val shoppingRen =
            options.map { shopping ->
                val count = shopping.euroCupOptionBean.mid
                count
            }.distinct()
        if (shoppingRen.isNotEmpty()) {
            // The code is chosen by the number of distinct matches; for example, 3 matches look
            // for "301", and 8 or more all look for "801". If no entry has that code, nothing is
            // preselected and the button text stays unchanged.
            val selectBean = passTypesHasSingle.find { b ->
                when (shoppingRen.size) {
                    1 -> b.passType == "101"
                    2 -> b.passType == "201"
                    3 -> b.passType == "301"
                    4 -> b.passType == "401"
                    5 -> b.passType == "501"
                    6 -> b.passType == "601"
                    7 -> b.passType == "701"
                    else -> b.passType == "801"
                }
            }
            selectBean?.let {
                // A single-match pass is selected only when at least one basket option has its
                // single flag set.
                if (it.passType == "101") {
                    //单关时判断下
                    it.isSel =
                        options.any { shop -> shop.euroCupOptionBean.single }
                } else {
                    it.isSel = true
                }
                vb.tvCenterButton.text = it.passName
            }
        }
        adapterPassType.items = newList
        adapterPassType.notifyDataSetChanged()
        EuroMathBetDialog2.computeCountAndMaxWin(
            adapterPassType.items.filterIsInstance<PassTypeBean.OneBean>(),
            ShowBetDialogOptionsCountHandler(
                zhuNum, maxWin,
                mul, currentRate, vb
            )
        )
    }
}
