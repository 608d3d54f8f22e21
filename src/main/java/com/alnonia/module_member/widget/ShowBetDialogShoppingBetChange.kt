/*
 * Runs the same update as the other bet-change callbacks. It stores the new count and sets maxWin
 * to p2 × 2 × mul × currentRate, passed through to3pointDown and back to a Double. It then runs
 * checkBalance with the new values and shows maxWin.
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
internal class ShowBetDialogShoppingBetChange(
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
            maxWin.element = (p2 * 2 * mul.element * currentRate.element).to3pointDown().toDouble()
            // checkBalance reads the refs after zhuNum has been updated, so it always gets the
            // count from this call.
            EuroMathBetDialog2.checkBalance(
                vb, zhuNum.element, mul.element, currentRate.element
            )
            vb.tvMoneyHighestValue.text = maxWin.element.to3pointDown()
        }
    }
