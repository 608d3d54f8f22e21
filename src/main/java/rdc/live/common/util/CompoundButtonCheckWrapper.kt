/*
 * Passes a checked-state listener on to the wrapped CompoundButton; a later call replaces the
 * earlier listener.
 */
package rdc.live.common.util

import android.widget.CompoundButton

/** Wraps a check box: the listener hears each change of its checked state. */
class CompoundButtonCheckWrapper(private val button: CompoundButton) {
    fun setOnCheckedChangeListener(listener: (CompoundButton, Boolean) -> Unit) {
        button.setOnCheckedChangeListener(listener)
    }
}
