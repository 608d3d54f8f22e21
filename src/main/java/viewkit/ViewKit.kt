/*
 * One extension that makes the receiving View VISIBLE.
 */
package viewkit

import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}
