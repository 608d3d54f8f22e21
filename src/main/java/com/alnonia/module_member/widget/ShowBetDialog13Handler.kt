/*
 * Receives the computed bet count and base maximum win, stores both in the shared Refs, runs the
 * balance check and shows the scaled win on the dialog.
 */
package com.alnonia.module_member.widget

import com.alnonia.module_member.databinding.LayoutDialogEurocupShopping2Binding
import kotlin.jvm.internal.Ref
import rdc.live.common.ext.to3pointDown
import rdc.live.common.ext.toDouble

internal class ShowBetDialog13Handler(
    private val zhuNum: Ref.IntRef,
    private val maxWin: Ref.DoubleRef,
    private val mul: Ref.IntRef,
    private val currentRate: Ref.DoubleRef,
    private val vb: LayoutDialogEurocupShopping2Binding
) : Function2<Int, Double, Unit> {
    override fun invoke(p1: Int, p2: Double) {
        zhuNum.element = p1
        // Base win is scaled by 2, the multiple and the current rate, then passed through
        // to3pointDown and back to Double; for example, 1.5 × 2 × 3 × 1.0 gives 9.
        maxWin.element = (p2 * 2 * mul.element * currentRate.element).to3pointDown().toDouble()
        EuroMathBetDialog2.checkBalance(
            vb, p1
            , mul.element, currentRate.element
        )
        vb.tvMoneyHighestValue.text = maxWin.element.to3pointDown()
    }
}
