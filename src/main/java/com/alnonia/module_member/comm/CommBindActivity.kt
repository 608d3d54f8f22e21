/*
 * Base activity that inflates the subclass's binding from its generic type, sets it as the content
 * view, styles the status bar and then calls initView. viewBinding is set before initStatus and
 * initView, so overrides of either can use it.
 */
package com.alnonia.module_member.comm

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.dylanc.viewbinding.base.ViewBindingUtil
import com.gyf.immersionbar.ImmersionBar

/**
 * The base of the app's activities: inflates the view binding named by the subclass, styles the status bar, then
 * calls initView().
 */
abstract class CommBindActivity<VB : ViewBinding> : AppCompatActivity() {

    lateinit var viewBinding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewBinding is lateinit, so any read before this line throws.
        viewBinding = ViewBindingUtil.inflateWithGeneric(this, layoutInflater)
        setContentView(viewBinding.root)
        initStatus()
        initView()
    }

    /** Styles the status bar: dark text on the light pages. */
    open fun initStatus() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
    }

    abstract fun initView()
}
