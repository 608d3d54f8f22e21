/*
 * An object whose show sets the given View to VISIBLE.
 */
package viewutil

import android.view.View

object ViewVisibility {
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }
}
