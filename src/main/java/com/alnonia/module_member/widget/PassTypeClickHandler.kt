/*
 * Click handler for a pass-type item. It flips the item's selection and redraws that row. It then
 * sets the centre button to the comma-joined names of all selected entries, and recomputes bet
 * count and maximum win through ShowBetDialogCountHandler, which writes into the shared Ref
 * holders.
 */
package com.alnonia.module_member.widget

import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.bean.net.PassTypeBean
import com.alnonia.module_member.databinding.LayoutDialogEurocupShopping2Binding
import kotlin.jvm.internal.Ref

internal class PassTypeClickHandler(
    private val adapterPassType: MultiTypeAdapter,
    private val vb: LayoutDialogEurocupShopping2Binding,
    private val zhuNum: Ref.IntRef,
    private val maxWin: Ref.DoubleRef,
    private val mul: Ref.IntRef,
    private val currentRate: Ref.DoubleRef
) : Function1<PassTypeBean.OneBean, Unit> {
    override fun invoke(p1: PassTypeBean.OneBean) {
        p1.isSel = !p1.isSel
        adapterPassType.notifyItemChanged(adapterPassType.items.indexOf(p1))
        vb.tvCenterButton.text = adapterPassType.items.filterIsInstance<PassTypeBean.OneBean>()
            .filter { it.isSel }.joinToString(",", transform = PassNameSelector).let {
                // With nothing selected the join gives an empty string, so the button falls back
                // to the string resource instead.
                if (it.isBlank()) {
                    R.string.过关方式.xmlToString()
                } else {
                    it
                }
            }

        EuroMathBetDialog2.computeCountAndMaxWin(
            adapterPassType.items.filterIsInstance<PassTypeBean.OneBean>(),
            ShowBetDialogCountHandler(
                zhuNum, maxWin,
                mul, currentRate, vb
            )
        )
    }
}
