/*
 * Activity extensions for context access, the content frame, the status bar height and keyboard
 * visibility. extKeyBoard watches every global layout and reports only when the computed keyboard
 * height changes.
 */
package rdc.live.common.ext

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.widget.FrameLayout

val Activity.mContext: Context
    get() = this

val <T : Activity> T.mActivity: T
    get() = this

/** The activity's content frame (android.R.id.content). */
val Activity.mContentView: FrameLayout
    get() = findViewById<FrameLayout>(android.R.id.content) as FrameLayout

/** The status bar height in px. */
val Activity.mStatusBarHeight: Int
    get() {
        // Looks up the platform dimension by name; the result is 0 when the system does not define
        // it.
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

/**
 * Calls [callback] whenever the soft keyboard opens or closes, with whether it is open, the visible
 * height of the window and the keyboard height (0 when closed).
 */
fun Activity.extKeyBoard(callback: (isShow: Boolean, visibleHeight: Int, keyboardHeight: Int) -> Unit) {
    val decor = window.decorView
    // Starts at -1 so the first layout pass always reports, even with the keyboard closed.
    var lastHeight = -1
    decor.viewTreeObserver.addOnGlobalLayoutListener {
        val rect = Rect()
        decor.getWindowVisibleDisplayFrame(rect)
        val rootHeight = decor.rootView.height
        // Example: a root height of 2000 px with the visible bottom at 1200 gives 800. That is
        // above 2000 / 4 = 500, so the keyboard height is 800.
        val diff = rootHeight - rect.bottom
        // A difference above a quarter of the screen is the keyboard; less is only the navigation bar.
        val keyboardHeight = if (diff > rootHeight / 4) diff else 0
        if (keyboardHeight != lastHeight) {
            lastHeight = keyboardHeight
            callback(keyboardHeight > 0, rect.height(), keyboardHeight)
        }
    }
}
