/*
 * Sets an Android View's visibility: two extensions make it GONE and an object makes it VISIBLE.
 */
package viewext

import android.view.View

fun View.gone() {
    visibility = View.GONE
}

fun View.hide() {
    visibility = View.GONE
}

object ViewVisibility {
    fun visible(view: View) {
        view.visibility = View.VISIBLE
    }
}
