/*
 * onCreate follows a fixed order: it creates the loading dialog, inflates and sets the binding,
 * and only then calls initView. This order lets initView overrides use both viewBinding and
 * mLoadingDialog.
 */
package com.alnonia.module_member.base

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.dylanc.viewbinding.base.ViewBindingUtil
import rdc.live.lottery.utils.DialogUtils

/**
 * A view-binding activity (the binding class is its type argument) with a loading dialog that dialogs over it show
 * while they wait; [initView] runs once the binding is the content.
 */
abstract class BaseBindActivity<VB : ViewBinding> : AppCompatActivity() {

    var mLoadingDialog: Dialog? = null

    /**
     * Being lateinit, it throws UninitializedPropertyAccessException if read before onCreate sets
     * it.
     */
    lateinit var viewBinding: VB

    open fun initView() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLoadingDialog = DialogUtils.createLoadDialog(this, false)
        // ViewBindingUtil finds the binding class from the generic argument and inflates it with
        // this activity's layoutInflater.
        viewBinding = ViewBindingUtil.inflateWithGeneric(this, layoutInflater)
        setContentView(viewBinding.root)
        initView()
    }
}
