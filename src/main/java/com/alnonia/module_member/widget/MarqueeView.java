/*
 * Joins all notices into one line of text that scrolls sideways without end, and runs the mCall
 * callback on a tap when one is set. The marquee only moves because the constructor sets single
 * line, MARQUEE ellipsizing and the selected state together; without setSelected(true) the text
 * would stay still and cut off.
 */
package com.alnonia.module_member.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A one-line notice ticker: the notices scroll by in a row; a tap calls mCall. */
public class MarqueeView extends AppCompatTextView {
    private Function0<Unit> mCall;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the scroll forever.
        setMarqueeRepeatLimit(-1);
        setSelected(true);
        setOnClickListener(v -> {
            if (mCall != null) mCall.invoke();
        });
    }

    public void setTextColorBg(int color) {
        setBackgroundColor(color);
    }

    /** The notices are HTML: each shows its text without tags. */
    public void setNewDatas(List<String> datas) {
        List<String> texts = new ArrayList<>();
        for (String data : datas) texts.add(Html.fromHtml(data, Html.FROM_HTML_MODE_COMPACT).toString().trim());
        // Eight spaces separate neighbouring notices; an empty list sets empty text.
        setText(TextUtils.join("        ", texts));
    }

    public Function0<Unit> getMCall() {
        return mCall;
    }

    public void setMCall(Function0<Unit> call) {
        mCall = call;
    }
}
