// Stand-in for XPopup's AttachPopupView (com.lxj.xpopup.core; the library is not served): the content sits in
// attachPopupContainer at the top of the window, getPopupWidth() wide.
package com.lxj.xpopup.core

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

open class AttachPopupView(context: Context) : BasePopupView(context) {

    protected val attachPopupContainer: FrameLayout = FrameLayout(context).apply {
        // Always at the window's top-start here, unlike XPopup, which places this popup beside the
        // anchor view given to the builder.
        layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.START)
    }

    override val container: FrameLayout get() = attachPopupContainer
}
