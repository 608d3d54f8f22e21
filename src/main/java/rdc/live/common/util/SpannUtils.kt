package rdc.live.common.util

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.annotation.ColorInt

/**
 * Builds styled text onto a TextView: pieces are appended after the text the view already shows, and a style set
 * applies to the piece appended last.
 */
object SpannUtils {
    @JvmStatic
    fun getBuilder(textView: TextView): Builder = Builder(textView)

    class Builder(private val textView: TextView) {
        private val text = SpannableStringBuilder()
        private var lastStart = 0

        fun append(piece: CharSequence?): Builder {
            lastStart = text.length
            text.append(piece ?: "")
            return this
        }

        fun setTextColor(@ColorInt color: Int): Builder {
            text.setSpan(ForegroundColorSpan(color), lastStart, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return this
        }

        fun setBold(): Builder {
            text.setSpan(StyleSpan(Typeface.BOLD), lastStart, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return this
        }

        /** Appends what was built to the view's text. */
        fun build() {
            textView.append(text)
        }
    }
}
