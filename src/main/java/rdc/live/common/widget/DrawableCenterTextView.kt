/*
 * Sets CENTER gravity after the superclass constructor has read the XML attributes, so it
 * overrides any gravity set in XML.
 */
package rdc.live.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity

/** A [DrawableTextView] whose text and compound drawable are centred in the view, as the lottery page's buttons. */
class DrawableCenterTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    DrawableTextView(context, attrs) {
    init {
        gravity = Gravity.CENTER
    }
}
