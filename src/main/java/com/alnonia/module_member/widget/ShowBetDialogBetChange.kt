/*
 * Handles a new bet count and payout base. It stores the count in the shared zhuNum ref, derives
 * maxWin, calls EuroMathBetDialog2.checkBalance with the updated values and shows maxWin in
 * tvMoneyHighestValue. The caller sees both writes because the refs are shared.
 */
package com.alnonia.module_member.widget

import com.alnonia.module_member.databinding.LayoutDialogEurocupShopping2Binding
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import rdc.live.common.ext.to3pointDown
import rdc.live.common.ext.toDouble

/**
 * 当选择的串关数据发生变化的回调,里面先重新计算,并更新组数和最高派奖
 */
internal class ShowBetDialogBetChange(
    private val zhuNum: Ref.IntRef,
    private val maxWin: Ref.DoubleRef,
    private val mul: Ref.IntRef,
    private val currentRate: Ref.DoubleRef,
    private val vb: LayoutDialogEurocupShopping2Binding
) :
    Lambda<Unit>(2),
    Function2<Int, Double, Unit> { //当选择的数据发生变化的回调,里面先重新计算,并更新组数和最高派奖
        override fun invoke(p1: Int, p2: Double) {
            zhuNum.element = p1
            // Example: p2 = 1.5, mul = 2 and currentRate = 1.0 give 1.5 × 2 × 2 × 1.0 = 6.0 before
            // formatting.
            maxWin.element = (p2 * 2 * mul.element * currentRate.element).to3pointDown().toDouble()
            EuroMathBetDialog2.checkBalance(
                vb, zhuNum.element, mul.element, currentRate.element
            )
            vb.tvMoneyHighestValue.text = maxWin.element.to3pointDown()
        }
    }
