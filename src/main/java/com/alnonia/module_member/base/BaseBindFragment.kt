/*
 * Hosts a generically inflated view binding inside a FrameLayout that is kept across view
 * recreations, and delays subclass setup until the fragment is both visible and resumed.
 * onCreateView hands back the same root each time. onViewCreated inflates the binding only once,
 * optionally nests it inside a center view supplied by a subclass, then tries the first load.
 * checkFirstLoad is called from both onViewCreated and onResume, so lazyCenterInit and lazyInit
 * run once per view lifetime, whichever of the two arrives last. Back presses and touch events are
 * passed down to the first resumed, visible child fragment of this same base type.
 */
package com.alnonia.module_member.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import com.dylanc.viewbinding.base.ViewBindingUtil

import rdc.live.lottery.utils.DialogUtils

abstract class BaseBindFragment<T: ViewBinding> : androidx.fragment.app.Fragment() {

    var mRootLayout: FrameLayout? = null
    var _binding: T? = null
    /**
     * Throws if read before initBinding has assigned _binding.
     */
    val viewBinding: T get() = _binding!!

    lateinit var mContext: Activity
    lateinit var mActivity: Activity

    var mLoadingDialog : Dialog? = null

    var isLoaded : Boolean = false
    var isOnResume : Boolean = false

    var needRefresh : Boolean = true

    fun hasLoadedXML() = _binding != null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The context is cast to Activity, so attaching to any other kind of context throws
        // ClassCastException.
        mContext = context as Activity
        mActivity = context
    }

    abstract fun lazyInit()
    open fun initBinding(){
        // The binding class comes from the generic parameter T. It is inflated without attaching
        // to the parent, so onViewCreated adds the root itself.
        _binding = ViewBindingUtil.inflateWithGeneric(this, layoutInflater, mRootLayout, false)
    }

    open fun initCenterView() {

    }

    open fun getCenterView(): View? = null
    open fun getCenterContainer(): ViewGroup? = null
    open fun lazyCenterInit() {

    }

    open fun doRefresh() {
        needRefresh = true
    }

    /**
     * Returns whatever the current child answers, or false when there is no resumed child of this
     * base type.
     */
    open fun onBackPress(): Boolean{
        (getCurrentFragment() as? BaseBindFragment<*>)?.let {
            return it.onBackPress()
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // reuse the root layout when the view is recreated
        if (mRootLayout == null) {
            mRootLayout = FrameLayout(mContext)
        }
        return mRootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // _binding is kept, so a recreated view skips inflation in onViewCreated. Lazy init then
        // runs again from onResume once isLoaded is false.
        isLoaded = false
    }

    override fun onPause() {
        super.onPause()
        isOnResume = false
    }

    override fun onResume() {
        super.onResume()
        isOnResume = true
        checkFirstLoad()
    }

    open fun getCurrentFragment(): Fragment? {
        var mCurrentFragment: Fragment? = null
        if (isAdded) {
            val fragments = childFragmentManager.fragments
            for (fragment in fragments) {
                // The first child in manager order that meets all three checks wins. If none does,
                // or this fragment is not added, the result is null.
                if (fragment.isAdded && fragment.isVisible && fragment.isResumed) {
                    mCurrentFragment = fragment
                    break
                }
            }
        }
        return mCurrentFragment
    }

    open fun dispatchChildTouchEvent(ev: MotionEvent?): Boolean {
        (getCurrentFragment() as? BaseBindFragment<*>)?.let {
            return it.dispatchChildTouchEvent(ev)
        }
        return false
    }

    open fun scroll2Top() {

    }

    private fun checkFirstLoad() {
        // Example: if onViewCreated runs before onResume, isOnResume is false and nothing happens;
        // the later onResume then meets every condition. A hidden fragment waits for a later
        // onResume.
        if (!isLoaded && isOnResume && !isHidden && _binding != null) {
            isLoaded = true
            lazyCenterInit()
            lazyInit()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new loading dialog is created on every view creation.
        mLoadingDialog = DialogUtils.createLoadDialog(mContext, false)
        if (_binding == null) {
            initBinding()
            // Clears any views left in the reused root before the new ones are added.
            mRootLayout?.removeAllViews()
            initCenterView()
            val centerView = getCenterView()
            val centerContainer = getCenterContainer()
            // The center layout is used only if both the view and its container are given;
            // otherwise the binding root goes straight into the root layout.
            if (centerView != null && centerContainer != null) {
                mRootLayout?.addView(centerView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                centerContainer.addView(viewBinding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            } else {
                mRootLayout?.addView(viewBinding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
            checkFirstLoad()
        }
    }
}
