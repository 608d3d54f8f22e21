/*
 * Lets the user pick one of three visibility options, read from string resources, in a bottom
 * picker and reports the choice as its text plus a 1-based position. A caller may preset
 * currentPosition before the view is initialised to choose the starting row. Picker selections
 * keep currentType and currentPosition in step; confirm passes both to mCallBack, cancel fires
 * mCancelCallBack, and each then dismisses the dialog.
 */
package com.alnonia.module_member.heartwater.dialog

import android.view.Gravity
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.R
import com.alnonia.module_member.databinding.DialogGendanVisibleTypeBinding

import rdc.live.common.base.BaseBindFragmentDialog
import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectAlpha

class GenDanVisibleType: BaseBindFragmentDialog<DialogGendanVisibleTypeBinding>() {

    /**
     * 公开类型
     * */
    var currentType = ""
    /**
     * Position counted from 1, so the default 2 opens on the second option.
     */
    var currentPosition = 2
    /**
     * Receives the selected text and its 1-based position when confirm is tapped.
     */
    var mCallBack: ((String,Int) -> Unit)? = null
    var mCancelCallBack: (() -> Unit)? = null
    override fun initView() {
        viewBindingDialog.tvCancel.pressEffectAlpha()
        viewBindingDialog.tvConfirm.pressEffectAlpha()
        viewBindingDialog.tvCancel.click {
            mCancelCallBack?.invoke()
            dismissAllowingStateLoss()
        }
        viewBindingDialog.tvConfirm.click {
            mCallBack?.invoke(currentType,currentPosition)
            dismissAllowingStateLoss()
        }
        val list = ArrayList<String>().apply {
            add(xmlToString(com.cv.impl.R.string.跟单后公开))
            add(xmlToString(com.cv.impl.R.string.开奖后公开))
            add(xmlToString(com.cv.impl.R.string.购彩后公开))
        }
        // Turns the 1-based position into a picker index floored at 0: position 2 gives index 1,
        // while 0 or a negative value gives index 0.
        viewBindingDialog.simplePickerView.setData(list, 0.coerceAtLeast(currentPosition-1)) {
            index ->
            currentType = list[index]
            // Stores index+1 so the reported position stays 1-based, e.g. index 0 gives position
            // 1.
            currentPosition = index+1
        }
    }

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, "GenDanVisibleType")
    }


    companion object {
        fun newInstance(touchCancel: Boolean = true): GenDanVisibleType {
            val type = GenDanVisibleType()
            type.apply {
                mGravity = Gravity.BOTTOM
                this.canTouchOutside = touchCancel
                mAnimation = R.style.BottomDialogAnimation
                mWidth = ViewGroup.LayoutParams.MATCH_PARENT
            }
            return type
        }
    }
}
