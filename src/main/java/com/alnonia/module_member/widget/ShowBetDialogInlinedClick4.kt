/*
 * Click listener for the bet action. It drops clicks that come within 600 ms of the last accepted
 * one, using a timestamp kept as a tag on clickView. Otherwise it passes the dialog, the current
 * Ref values and the selected pass types to EuroMathBetDialog2.goBetCheck.
 */
package com.alnonia.module_member.widget

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.cv.impl.R
import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.alnonia.module_member.bean.net.PassTypeBean
import kotlin.jvm.internal.Ref

class ShowBetDialogInlinedClick4(
    private val clickView: View,
    private val activity: Activity,
    private val sheetDialog: Ref.ObjectRef<BottomSheetDialog>,
    private val zhuNum: Ref.IntRef,
    private val mul: Ref.IntRef,
    private val maxWin: Ref.DoubleRef,
    private val currentRate: Ref.DoubleRef,
    private val adapterPassType: MultiTypeAdapter
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val lastClickTime = clickView.getTag(R.id.id_tag_click)
        // A null tag means no earlier accepted click; for example, a tap 400 ms after the previous
        // accepted one is ignored.
        if (lastClickTime == null ||
            System.currentTimeMillis() - lastClickTime.toString()
                .toLong() > 600
        ) {
            clickView.setTag(
                R.id.id_tag_click,
                System.currentTimeMillis()
            )
            // The Refs are read at click time, so the latest count and win are sent; activity must
            // be an AppCompatActivity or the cast throws.
            EuroMathBetDialog2.goBetCheck(activity as AppCompatActivity,
                sheetDialog.element, zhuNum.element
                , mul.element, maxWin.element, currentRate.element,
                adapterPassType.items
                    .filterIsInstance<PassTypeBean.OneBean>()
                    .filter { it.isSel })
        }
    }
}
