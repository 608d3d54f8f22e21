// Stand-in for StateLayout (com.drake.statelayout), not served here: a FrameLayout that shows its content, or a
// loading, empty or error view inflated from the layouts named by app:loading_layout, app:empty_layout and
// app:error_layout.
package com.drake.statelayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.alnonia.module_member.R

class StateLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var loadingLayout = View.NO_ID
    var emptyLayout = View.NO_ID
    var errorLayout = View.NO_ID

    /** The state shown now. */
    var status = Status.CONTENT
        private set

    private val stateViews = HashMap<Status, View>()
    private var onError: (View.(Any?) -> Unit)? = null
    private var onEmpty: (View.(Any?) -> Unit)? = null
    private var onLoading: (View.(Any?) -> Unit)? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.StateLayout).apply {
            loadingLayout = getResourceId(R.styleable.StateLayout_loading_layout, View.NO_ID)
            emptyLayout = getResourceId(R.styleable.StateLayout_empty_layout, View.NO_ID)
            errorLayout = getResourceId(R.styleable.StateLayout_error_layout, View.NO_ID)
            recycle()
        }
    }

    fun onError(block: View.(tag: Any?) -> Unit) = apply { onError = block }
    fun onEmpty(block: View.(tag: Any?) -> Unit) = apply { onEmpty = block }
    fun onLoading(block: View.(tag: Any?) -> Unit) = apply { onLoading = block }

    /**
     * Here showLoading only swaps the shown view and runs onLoading. The library's showLoading,
     * with its default refresh argument, also runs the onRefresh callback, and this stub has no
     * such callback.
     */
    @JvmOverloads
    fun showLoading(tag: Any? = null) = show(Status.LOADING, loadingLayout, tag, onLoading)

    @JvmOverloads
    fun showEmpty(tag: Any? = null) = show(Status.EMPTY, emptyLayout, tag, onEmpty)

    @JvmOverloads
    fun showError(tag: Any? = null) = show(Status.ERROR, errorLayout, tag, onError)

    @JvmOverloads
    fun showContent(tag: Any? = null) {
        status = Status.CONTENT
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.visibility = if (child in stateViews.values) View.GONE else View.VISIBLE
        }
    }

    private fun show(state: Status, layout: Int, tag: Any?, block: (View.(Any?) -> Unit)?) {
        status = state
        val view = stateViews[state] ?: if (layout == View.NO_ID) null else
            LayoutInflater.from(context).inflate(layout, this, false).also {
                stateViews[state] = it
                addView(it)
            }
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.visibility = if (child === view) View.VISIBLE else View.GONE
        }
        if (view != null) block?.invoke(view, tag)
    }

    enum class Status { LOADING, EMPTY, ERROR, CONTENT }
}
