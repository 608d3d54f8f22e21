// Stand-in for androidx.databinding:databinding-adapters' TextViewBindingAdapter (not served): the setText
// that the first commit's binding classes call.
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    /** Sets the text only when it changed, as the library does. */
    public static void setText(TextView view, CharSequence text) {
        // Compares characters only, so Spanned text that differs just in its spans is skipped; the
        // library sets it.
        if (!TextUtils.equals(view.getText(), text)) view.setText(text);
    }
}
