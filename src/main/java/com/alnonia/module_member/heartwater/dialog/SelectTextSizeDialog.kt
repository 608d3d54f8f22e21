/*
 * Shows a bottom-anchored picker dialog for choosing one of four text-size labels, then reports
 * the chosen index and label to the caller. A caller gets an instance from newInstance, may set
 * currentName to preselect a label, and assigns the callbacks before showing the dialog. initView
 * wires the buttons and the picker. The picker's listener keeps currentType and currentName in
 * step, and Confirm passes both to mCallBack before dismissing.
 */
package com.alnonia.module_member.heartwater.dialog

import android.view.Gravity
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.databinding.DialogSeletTextSizeBinding
import rdc.live.common.base.BaseBindFragmentDialog
import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectAlpha
import kotlin.ranges.coerceAtLeast

class SelectTextSizeDialog() : BaseBindFragmentDialog<DialogSeletTextSizeBinding>() {

    var mCallBack: ((Int, String) -> Unit)? = null
    var mCancelCallBack: (() -> Unit)? = null

    private var currentType = 0
    var currentName: String = ""

    override fun initView() = viewBindingDialog.run {
        tvTitle.text = R.string.字体大小.xmlToString()
        val mList = arrayListOf<String>("Small", "Normal", "Large", "Huge")
        tvCancel.pressEffectAlpha()
        tvConfirm.pressEffectAlpha()
        tvCancel.click {
            mCancelCallBack?.invoke()
            dismissAllowingStateLoss()
        }
        tvConfirm.click {
            mCallBack?.invoke(currentType, currentName)
            dismissAllowingStateLoss()
        }
        // An empty or unknown currentName gives indexOf -1, which coerceAtLeast raises to 0, so
        // "Small" is preselected. For example, "Large" gives index 2.
        simplePickerView.setData(mList, 0.coerceAtLeast(mList.indexOf(currentName))) {
            currentType = it
            currentName = mList[it]
        }
    }

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, "SelectTextSizeDialog")
    }

    companion object{

        fun newInstance(touchCancel: Boolean = true): SelectTextSizeDialog {
            val dialog = SelectTextSizeDialog()
            dialog.setMGravity(Gravity.BOTTOM)
            dialog.setCanTouchOutside(touchCancel)
            dialog.setMAnimation(com.alnonia.module_member.R.style.BottomDialogAnimation)
            dialog.setMWidth(WindowManager.LayoutParams.MATCH_PARENT)
            return dialog
        }
    }
}
