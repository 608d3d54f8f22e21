/*
 * Inflates its header layout into itself and lets the owner switch whether the app bar can be
 * dragged directly.
 */
package com.alnonia.module_member.live.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.alnonia.module_member.databinding.LayoutLiveCoordinatorBinding
import com.google.android.material.appbar.AppBarLayout

/** The live page's frame: a collapsing header (notice marquee, channel tabs) over the scrolling content it holds. */
class LiveCoordinatorLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : CoordinatorLayout(context, attrs) {

    /**
     * Attached to this layout on construction.
     */
    var vb: LayoutLiveCoordinatorBinding? = LayoutLiveCoordinatorBinding.inflate(LayoutInflater.from(context), this, true)

    /** Whether dragging the header itself may move it up out of sight. */
    fun setMoveTop(move: Boolean) {
        // Returns silently when the app bar's params are not coordinator params.
        val params = vb?.appBarLayout?.layoutParams as? LayoutParams ?: return
        // Installs a new Behavior when none is set, so the drag rule always has one to attach to.
        val behavior = params.behavior as? AppBarLayout.Behavior ?: AppBarLayout.Behavior().also { params.behavior = it }
        behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout) = move
        })
    }
}
