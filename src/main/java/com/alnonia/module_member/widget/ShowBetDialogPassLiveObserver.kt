/*
 * Builds the listener for a pass-type response. The PassTypeBean argument is ignored. Each call
 * starts EuroMathBetDialog2.computePassType with a new ShowBetDialogPassTypeObserver bound to this
 * binding and the caller's refs.
 */
package com.alnonia.module_member.widget

import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.bean.net.PassTypeBean
import com.alnonia.module_member.bean.net.european.EuroCupShoppingBean
import com.alnonia.module_member.databinding.LayoutDialogEurocupShopping2Binding
import kotlin.jvm.internal.Ref

/**
 * 当串关类型数据返回时:开始计算玩法
 */
internal fun LayoutDialogEurocupShopping2Binding.passLiveObserver(
    options: List<EuroCupShoppingBean>,
    adapterPassType: MultiTypeAdapter,
    zhuNum: Ref.IntRef,
    maxWin: Ref.DoubleRef,
    mul: Ref.IntRef,
    currentRate: Ref.DoubleRef
): Function1<PassTypeBean, Unit> {
    // Every observer gets the same ref objects, so the counts and maxWin they write reach the
    // caller.
    return { _ ->
        EuroMathBetDialog2.computePassType(
            ShowBetDialogPassTypeObserver(
                options,
                adapterPassType,
                this,
                zhuNum,
                maxWin,
                mul,
                currentRate,
            )
        )
    }
}
