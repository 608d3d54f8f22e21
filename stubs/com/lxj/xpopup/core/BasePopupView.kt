// Stand-in for XPopup's BasePopupView (com.lxj.xpopup.core; the library is not served): a plain view that, on
// show(), lays itself over the host activity's window and builds its content once (addInnerContent, then onCreate),
// and on dismiss() takes itself off again. It is the popup's LifecycleOwner: resumed while shown.
package com.lxj.xpopup.core

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

abstract class BasePopupView(context: Context) : FrameLayout(context), LifecycleOwner {

    private val registry = LifecycleRegistry(this)
    private var created = false

    override val lifecycle: Lifecycle get() = registry

    /** The layout of the popup's content; 0 when the subclass adds its content itself. */
    protected open fun getImplLayoutId(): Int = 0

    /** Largest height of the content in px; 0 for no limit. */
    protected open fun getMaxHeight(): Int = 0

    /** Height of the content in px; 0 to wrap it. */
    protected open fun getPopupHeight(): Int = 0

    /** Width of the content in px; 0 for the container's own width. */
    protected open fun getPopupWidth(): Int = 0

    /** The view that holds the content. */
    internal abstract val container: FrameLayout

    /** Puts the content into the container: by default the layout of [getImplLayoutId]. */
    protected open fun addInnerContent() {
        if (getImplLayoutId() != 0) inflate(context, getImplLayoutId(), container)
    }

    /** Runs once, after the content is in place. */
    protected open fun onCreate() {}

    open fun show(): BasePopupView {
        if (parent != null) return this
        if (!created) {
            created = true
            addView(container)
            addInnerContent()
            registry.currentState = Lifecycle.State.CREATED
            onCreate()
        }
        val lp = container.layoutParams as LayoutParams
        if (getPopupWidth() > 0) lp.width = getPopupWidth()
        val height = getPopupHeight()
        lp.height = if (height > 0) height.coerceAtMost(if (getMaxHeight() > 0) getMaxHeight() else height) else lp.height
        container.layoutParams = lp
        if (getMaxHeight() > 0 && height <= 0) {
            container.measure(MeasureSpec.makeMeasureSpec(resources.displayMetrics.widthPixels, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            if (container.measuredHeight > getMaxHeight()) lp.height = getMaxHeight()
        }
        // Added at once with no animation, unlike XPopup, which animates the popup in.
        val decor = activity(context).window.decorView as ViewGroup
        decor.addView(this, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        registry.currentState = Lifecycle.State.RESUMED
        return this
    }

    open fun dismiss() {
        (parent as? ViewGroup)?.removeView(this)
        if (created) registry.currentState = Lifecycle.State.CREATED
    }

    private fun activity(c: Context): Activity = when (c) {
        is Activity -> c
        is ContextWrapper -> activity(c.baseContext)
        else -> error("a popup needs an activity context")
    }
}
