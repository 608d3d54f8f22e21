/*
 * View helpers: debounced clicks that keep the last accepted time in a view tag, press effects
 * through a state-list animator or a foreground, visibility shortcuts, list setup, text debouncing
 * on the main thread, password display and compound drawables. The press-effect helpers return the
 * view so calls can chain.
 */
package rdc.live.common.ext

import android.animation.ObjectAnimator
import android.animation.StateListAnimator
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.cv.impl.R

/** Runs [block] on a click, ignoring clicks within 600 ms of the last accepted one. */
fun <T : View> T.click(block: (T) -> Unit) = click2(600L, block)

/**
 * Runs [block] on a click, ignoring clicks within [time] ms of the last accepted one. The last accepted
 * time is kept in the view's tag R.id.id_tag_click, shared with the app's other debounced clicks.
 */
fun <T : View> T.click2(time: Long, block: (T) -> Unit) {
    setOnClickListener {
        val tag = getTag(R.id.id_tag_click)
        val now = System.currentTimeMillis()
        // Example with 600: a click at time t is accepted, one at t+500 is ignored, and one at
        // t+700 is accepted. Ignored clicks do not move the stored time.
        if (tag == null || now - tag.toString().toLong() > time) {
            // The time is stored before block runs, so a click made inside block is already
            // debounced.
            setTag(R.id.id_tag_click, now)
            block(this)
        }
    }
}

/** The view turns to [alpha] while pressed; returns the view, for chaining with click. */
fun <T : View> T.pressEffectAlpha(alpha: Float = 0.7f): T {
    stateListAnimator = StateListAnimator().apply {
        // Zero-length animators switch alpha at once. The pressed state is listed first because
        // the first matching state wins.
        addState(intArrayOf(android.R.attr.state_pressed), ObjectAnimator.ofFloat(this@pressEffectAlpha, View.ALPHA, alpha).setDuration(0))
        // The empty state set matches every state, so it is the fallback back to full alpha.
        addState(intArrayOf(), ObjectAnimator.ofFloat(this@pressEffectAlpha, View.ALPHA, 1f).setDuration(0))
    }
    return this
}

/** The view gets a light grey layer while pressed; returns the view. */
fun <T : View> T.pressEffectBgColor(): T {
    // Only the pressed state has a layer; in any other state the foreground draws nothing.
    foreground = StateListDrawable().apply {
        addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(0x1A000000))
    }
    return this
}

/** Removes the press effects: no alpha change, no pressed layer; returns the view. */
fun <T : View> T.pressEffectDisable(): T {
    // Alpha is also reset, because clearing the animator would leave whatever alpha it last set.
    stateListAnimator = null
    alpha = 1f
    foreground = null
    return this
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/** Shown when [visible], otherwise gone. */
fun View.visibleGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Shows [view] when [visible], otherwise hides it (gone). */
@JvmName("visibleGoneOf")
fun visibleGone(view: View, visible: Boolean) = view.visibleGone(visible)

/** Shown when [visible], otherwise invisible (keeps its space). */
fun View.visibleInvisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

/** Whether the view's visibility is VISIBLE. */
fun View.isVisible(): Boolean = visibility == View.VISIBLE

/** Whether the view's visibility is VISIBLE. */
val View.isVisible: Boolean
    /**
     * Java sees this getter as isVisibleProperty, because the isVisible function already takes
     * that JVM name.
     */
    @JvmName("isVisibleProperty") get() = visibility == View.VISIBLE

/** Item changes are redrawn without the cross-fade (no flashing on notifyItemChanged). */
fun RecyclerView.clearFlashing() {
    (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
}

/** A linear list of the given orientation that never scrolls vertically (e.g. inside a scrolling page). */
fun RecyclerView.disableScrollV(orientation: Int = RecyclerView.VERTICAL) {
    layoutManager = object : LinearLayoutManager(context, orientation, false) {
        override fun canScrollVertically() = false
    }
}

/**
 * Runs [block] with the text once it has not changed for [timeout] ms; a pending run is dropped when
 * [lifecycle] is destroyed.
 */
fun TextView.onDebounceTextChanges(lifecycle: Lifecycle, timeout: Long, block: (String) -> Unit) {
    // Posts on the main looper, so block runs on the main thread.
    val handler = Handler(Looper.getMainLooper())
    var pending: Runnable? = null
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // Each change cancels the run left waiting by the previous change, which restarts the
            // timeout. Typing "a", "b", "c" 200 ms apart with a timeout of 500 calls block once,
            // with "abc", 500 ms after the last key.
            pending?.let { handler.removeCallbacks(it) }
            val text = s?.toString() ?: ""
            val run = Runnable { block(text) }
            pending = run
            handler.postDelayed(run, timeout)
        }
    })
    // Cancels only the run that is waiting; the text watcher stays on the TextView.
    lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) pending?.let { handler.removeCallbacks(it) }
    })
}

/** Puts the cursor after the last character. */
fun EditText.selectionEnd() {
    setSelection(text?.length ?: 0)
}

/** Shows the password as plain text. */
fun EditText.showPwd() {
    transformationMethod = HideReturnsTransformationMethod.getInstance()
}

/** Hides the password behind dots. */
fun EditText.hidePwd() {
    transformationMethod = PasswordTransformationMethod.getInstance()
}

/** Whether the password is shown as plain text. */
fun EditText.isShowPwd(): Boolean = transformationMethod !is PasswordTransformationMethod

/**
 * Sets a compound drawable. [gravity]: 0 left, 1 top, 2 right, 3 bottom; [width] and [height] in dp
 * (0: the drawable's own size); [padding] in dp between drawable and text.
 */
fun TextView.loadDrawable(@DrawableRes resId: Int, gravity: Int, width: Int, height: Int, padding: Int) {
    // An unknown resource returns early and leaves the current drawables in place.
    val drawable = ContextCompat.getDrawable(context, resId) ?: return
    // Example: width 20 at density 2 gives 40 px; a width of 0 uses the drawable's own width.
    val w = if (width > 0) width.dp2px() else drawable.intrinsicWidth
    val h = if (height > 0) height.dp2px() else drawable.intrinsicHeight
    // setCompoundDrawables needs explicit bounds, unlike the WithIntrinsicBounds variant.
    drawable.setBounds(0, 0, w, h)
    // Any gravity other than 1, 2 or 3 puts the drawable on the left. Each call clears the other
    // three sides.
    when (gravity) {
        1 -> setCompoundDrawables(null, drawable, null, null)
        2 -> setCompoundDrawables(null, null, drawable, null)
        3 -> setCompoundDrawables(null, null, null, drawable)
        else -> setCompoundDrawables(drawable, null, null, null)
    }
    // Converted like the size, so padding 4 at density 2 is 8 px.
    compoundDrawablePadding = padding.dp2px()
}
