/*
 * Records the raw screen position of each ACTION_DOWN in dispatchTouchEvent, before any child sees
 * the event. A long press then hands the callback that start point plus this view's top on screen.
 */
package rdc.live.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

/** A tile that reports a long press with the touch's raw x / y and its own top on screen (to start a drag). */
class DragCallLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    private var rawX = 0f
    private var rawY = 0f

    /**
     * A null callback removes the listener and turns long-clicking off. Setting a listener makes
     * the view long-clickable again.
     */
    fun setMCallTrans(call: ((rawX: Float, rawY: Float, top: Int) -> Unit)?) {
        if (call == null) {
            setOnLongClickListener(null)
            isLongClickable = false
            return
        }
        setOnLongClickListener {
            val loc = IntArray(2).also { getLocationOnScreen(it) }
            call(rawX, rawY, loc[1])
            // Returning true consumes the long press.
            true
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only DOWN is recorded, so the callback gets where the touch began, not where the finger
        // is now.
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            rawX = ev.rawX
            rawY = ev.rawY
        }
        return super.dispatchTouchEvent(ev)
    }
}
