/*
 * Applies a new list of pass-type entries. It clears every selection, picks the type that matches
 * the number of distinct matches in options and shows its name. It then gives the list to the
 * adapter and asks EuroMathBetDialog2.computeCountAndMaxWin to recompute the count and maxWin,
 * reporting through ShowBetDialogPassLiveBetChange into the shared refs.
 */
package com.alnonia.module_member.widget

import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.bean.net.PassTypeBean
import com.alnonia.module_member.bean.net.european.EuroCupShoppingBean
import com.alnonia.module_member.databinding.LayoutDialogEurocupShopping2Binding
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * 当串关数据发生变化时:计算是哪种玩法并刷新UI
 */
internal class ShowBetDialogPassTypeObserver(
    private val options: List<EuroCupShoppingBean>,
    private val adapterPassType: MultiTypeAdapter,
    private val vb: LayoutDialogEurocupShopping2Binding,
    private val zhuNum: Ref.IntRef,
    private val maxWin: Ref.DoubleRef,
    private val mul: Ref.IntRef,
    private val currentRate: Ref.DoubleRef
) :
    Lambda<Unit>(1),
    Function1<List<PassTypeBean.OneBean>, Unit>  //当串关数据发生变化时:计算是哪种玩法并刷新UI
    {
        override fun invoke(p1: List<PassTypeBean.OneBean>) {
            //默认不选
            p1.forEach {
                it.isSel = false
            }
            //看看是几串几:按不同场次数确定串关类型,1场=101型, 2场=201型
            val options = options
            // Each mid is counted once, so options with mids A, A, B give size 2 and type "201";
            // eight or more distinct mids all map to "801".
            val euroCupOptionBeans = options.map { it.euroCupOptionBean.mid }.distinct()
            if (euroCupOptionBeans.isNotEmpty()) {
                val passType = when (euroCupOptionBeans.size) {
                    1 -> "101"
                    2 -> "201"
                    3 -> "301"
                    4 -> "401"
                    5 -> "501"
                    6 -> "601"
                    7 -> "701"
                    else -> "801"
                }
                // If no entry has that passType, nothing stays selected and tvCenterButton keeps
                // its old text.
                p1.find { it.passType == passType }?.let {
                    //如果是101单关则要判断是不是那种是否可以选择
                    if (it.passType == "101") {
                        // The "101" entry is selected only when at least one option is flagged
                        // single, but its name is still shown either way.
                        it.isSel = options.any { it1 -> it1.euroCupOptionBean.single }
                    } else it.isSel = true
                    //显示串几
                    vb.tvCenterButton.text = it.passName
                }
            }
            adapterPassType.items = p1
            adapterPassType.notifyDataSetChanged()
            // Items are read back from the adapter and filtered to OneBean, so only those entries
            // reach the computation.
            val currentList: List<Any> = adapterPassType.items
            val midList = currentList.filterIsInstance<PassTypeBean.OneBean>()
            EuroMathBetDialog2.computeCountAndMaxWin(
                midList, ShowBetDialogPassLiveBetChange(
                    zhuNum, maxWin, mul, currentRate, vb
                )
            )
        }
    }
