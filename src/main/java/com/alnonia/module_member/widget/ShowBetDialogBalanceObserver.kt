/*
 * Reacts to a new balance value: shows it in tvMoney1 through CoinUtils.showBalance, then passes
 * the bet count, multiplier and rate to EuroMathBetDialog2.checkBalance, reading them from refs
 * the caller shares and may change later.
 */
package com.alnonia.module_member.widget

import com.alnonia.module_member.databinding.LayoutDialogEurocupShopping2Binding
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import rdc.live.common.util.CoinUtils

/**
 * 当余额发生变化时
 */
internal class ShowBetDialogBalanceObserver(
    private val vb: LayoutDialogEurocupShopping2Binding,
    private val zhuNum: Ref.IntRef,
    private val mul: Ref.IntRef,
    private val currentRate: Ref.DoubleRef
) :
    Lambda<Unit>(1), Function1<Double, Unit> {
        override fun invoke(p1: Double) {
            CoinUtils.showBalance(vb.tvMoney1, p1)
            EuroMathBetDialog2.checkBalance(vb, zhuNum.element, mul.element, currentRate.element)
        }
    }
