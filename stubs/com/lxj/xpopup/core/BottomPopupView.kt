// Stand-in for XPopup's BottomPopupView (com.lxj.xpopup.core; the library is not served): the content sits in
// bottomPopupContainer at the bottom of the window, as wide as the window.
package com.lxj.xpopup.core

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

open class BottomPopupView(context: Context) : BasePopupView(context) {

    /**
     * This popup cannot be dragged down to close, unlike XPopup's bottom popup.
     */
    protected val bottomPopupContainer: FrameLayout = FrameLayout(context).apply {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
    }

    override val container: FrameLayout get() = bottomPopupContainer
}
