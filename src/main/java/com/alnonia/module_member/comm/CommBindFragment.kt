/*
 * Base fragment that adds loading-dialog helpers and a touch hit test to the view-binding base.
 * The dialog is shown only while the fragment is added, and it is dismissed before the view is
 * torn down.
 */
package com.alnonia.module_member.comm

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import androidx.viewbinding.ViewBinding
import com.alnonia.module_member.base.BaseBindFragment

/**
 * The base of the app's pages: a lazily loaded view-binding fragment with a loading dialog.
 */
abstract class CommBindFragment<VB : ViewBinding> : BaseBindFragment<VB>() {

    fun showLoadingDialog() {
        // With a null dialog nothing happens, because a null isShowing is not equal to false.
        if (isAdded && mLoadingDialog?.isShowing == false) mLoadingDialog?.show()
    }

    fun hideLoadingDialog() {
        if (mLoadingDialog?.isShowing == true) mLoadingDialog?.dismiss()
    }

    /** Whether the touch [ev] falls outside [view]'s place on the screen. */
    fun isTouchViewOut(view: View, ev: MotionEvent): Boolean {
        val location = IntArray(2).also { view.getLocationOnScreen(it) }
        // Tests the raw touch point against the view's on-screen rectangle. Rect.contains includes
        // the left and top edges but not the right and bottom, so a 100-wide view at x 50 holds
        // raw x 50 to 149.
        return !Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
            .contains(ev.rawX.toInt(), ev.rawY.toInt())
    }

    override fun onDestroyView() {
        hideLoadingDialog()
        super.onDestroyView()
    }
}
