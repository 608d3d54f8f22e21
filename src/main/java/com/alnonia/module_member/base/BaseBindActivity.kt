package com.alnonia.module_member.base

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import rdc.live.lottery.utils.DialogUtils

/** A view-binding activity with a loading dialog that dialogs over it show while they wait. */
abstract class BaseBindActivity<VB : ViewBinding> : AppCompatActivity() {

    var mLoadingDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLoadingDialog = DialogUtils.createLoadDialog(this, false)
    }
}
