package com.alnonia.module_member.widget

import android.app.Activity
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alnonia.module_member.bean.net.european.EuroCupShoppingBean
import com.alnonia.module_member.databinding.LayoutDialogEurocupShopping2Binding
import com.alnonia.module_member.livedata.EuroCupLiveData
import com.google.android.material.bottomsheet.BottomSheetDialog
import rdc.live.common.ext.click

/**
 * The Euro-cup bet sheet, opened from the cart. So far it holds the cart part: one line per chosen option (its
 * match and odds), a tap removes that option. Pass types, amount and betting (computePassType, goBetCheck and the
 * widget/ helpers) are still out of the build.
 */
object EuroMathBetDialog2 {

    fun showBetDialog(activity: Activity) {
        val vb = LayoutDialogEurocupShopping2Binding.inflate(activity.layoutInflater)
        val dialog = BottomSheetDialog(activity)
        dialog.setContentView(vb.root)
        val observer = Observer<MutableList<EuroCupShoppingBean>> { list ->
            vb.llShopping.removeAllViews()
            list.orEmpty().forEach { shop ->
                vb.llShopping.addView(TextView(activity).apply {
                    val m = shop.euroCupMatchBean
                    val o = shop.euroCupOptionBean
                    text = "${m.homeTeamName ?: ""} VS ${m.awayTeamName ?: ""}  ${o.name ?: ""} ${o.odds ?: ""}"
                    click { EuroCupLiveData.delFromShopList(o) }
                })
            }
            if (list.isNullOrEmpty()) dialog.dismiss()
        }
        EuroCupLiveData.euroCupShoppingListLiveData.observeForever(observer)
        dialog.setOnDismissListener { EuroCupLiveData.euroCupShoppingListLiveData.removeObserver(observer) }
        vb.ivClose.click { dialog.dismiss() }
        dialog.show()
    }
}
