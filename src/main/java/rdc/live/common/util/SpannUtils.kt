/*
 * Builder collects parts in one SpannableStringBuilder and remembers where the last appended part
 * starts. setTextColor and setBold cover the text from that point to the current end. Call append,
 * then that part's style calls, then build.
 */
package rdc.live.common.util

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView

/**
 * Builds styled text in pieces and appends it to a TextView: each style call applies to the piece appended last.
 */
object SpannUtils {

    @JvmStatic
    fun getBuilder(textView: TextView): Builder = Builder(textView)

    class Builder(private val textView: TextView) {
        private val text = SpannableStringBuilder()
        private var start = 0

        fun append(part: CharSequence?): Builder {
            // start moves to the old end before each append, so after append("a").append("bc") a
            // style call covers only "bc". After append(null), start is at the end and a style
            // covers nothing.
            start = text.length
            text.append(part ?: "")
            return this
        }

        fun setTextColor(color: Int): Builder {
            // EXCLUSIVE_EXCLUSIVE keeps the span from spreading onto parts appended later.
            text.setSpan(ForegroundColorSpan(color), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return this
        }

        fun setBold(): Builder {
            text.setSpan(StyleSpan(Typeface.BOLD), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return this
        }

        /** Appends the built text after what the TextView already shows. */
        fun build() {
            // A second build call appends the same parts again.
            textView.append(text)
        }
    }
}
