package com.alnonia.module_member.comm

import androidx.viewbinding.ViewBinding
import com.alnonia.module_member.base.BaseBindFragment

/**
 * The base of the app's pages: a lazily loaded view-binding fragment with a loading dialog.
 */
abstract class CommBindFragment<VB : ViewBinding> : BaseBindFragment<VB>() {

    fun showLoadingDialog() {
        if (isAdded && mLoadingDialog?.isShowing == false) mLoadingDialog?.show()
    }

    fun hideLoadingDialog() {
        if (mLoadingDialog?.isShowing == true) mLoadingDialog?.dismiss()
    }

    override fun onDestroyView() {
        hideLoadingDialog()
        super.onDestroyView()
    }
}
