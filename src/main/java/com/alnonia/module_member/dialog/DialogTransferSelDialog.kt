/*
 * Shows a bottom-anchored, full-width dialog with a picker of transfer methods. newInstance
 * configures it before showing. initView connects the picker, which records the chosen entry.
 * Confirm passes that entry to mCallBack and closes the dialog; cancel closes it without calling
 * back.
 */
package com.alnonia.module_member.dialog

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.alnonia.module_member.R
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.databinding.DialogTransferSelBinding
import rdc.live.common.base.BaseBindFragmentDialog
import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectAlpha

/**
 * 转账方式选择弹框
 */
class DialogTransferSelDialog : BaseBindFragmentDialog<DialogTransferSelBinding>() {

    /**
     * Receives the 1-based position as a string, then the chosen entry's text.
     */
    var mCallBack: ((String, String) -> Unit)? = null

    private var currentType = ""
    /**
     * Set this before showing to preselect an entry; it is matched against listData by exact text.
     */
    var currentName = ""
    var titleText: String? = ""
    /**
     * These five entries stay in place unless newInstance receives a non-empty list.
     */
    var listData: List<String> = listOf(
        xmlToString(com.cv.impl.R.string.网银转账),
        xmlToString(com.cv.impl.R.string.ATM自动柜员机),
        xmlToString(com.cv.impl.R.string.ATM现金入账),
        xmlToString(com.cv.impl.R.string.银行柜台),
        xmlToString(com.cv.impl.R.string.其他)
    )

    companion object {
        fun newInstance(
            touchCancel: Boolean = true,
            titleText:String = "",
            listData:List<String> = arrayListOf()
        ): DialogTransferSelDialog {
            return DialogTransferSelDialog().apply {
                this.titleText = titleText
                // An empty list keeps the default entries, so the picker is never given an empty
                // list here.
                if (listData.isNotEmpty()){
                    this.listData = listData
                }
                setMGravity(Gravity.BOTTOM)
                setCanTouchOutside(touchCancel)
                setMAnimation(R.style.BottomDialogAnimation)
                setMWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initView() {
        viewBindingDialog.tvCancel.pressEffectAlpha()
        viewBindingDialog.tvConfirm.pressEffectAlpha()
        viewBindingDialog.tvCancel.click {
            dismissAllowingStateLoss()
        }
        viewBindingDialog.tvConfirm.click {
            // currentType is set by the picker callback, which reports the entry the picker opens on.
            mCallBack?.invoke(currentType, currentName)
            dismissAllowingStateLoss()
        }

        // If currentName is not in the list, indexOf returns -1, which is raised to 0, so the
        // first entry is selected.
        viewBindingDialog.simplePickerView.setData(listData, listData.indexOf(currentName).coerceAtLeast(0)) { index ->
            this.currentType = "${index+1}"
            this.currentName = listData[index]
        }

        // An empty or null title leaves the layout's own title text in place.
        if (!titleText.isNullOrEmpty()){
            viewBindingDialog.titleView.text = titleText
        }

    }

    fun show(fragmentManager: FragmentManager) {
        // Always shown under the same fixed tag.
        show(fragmentManager, "DialogTransferSelDialog")
    }


}
