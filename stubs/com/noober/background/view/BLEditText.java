// Stand-in for BackgroundLibrary's BLEditText (com.noober.background, not served): an edit text whose background the
// library draws from bl_* attributes; here a plain AppCompatEditText.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class BLEditText extends AppCompatEditText {
    public BLEditText(Context context) { super(context); }

    public BLEditText(Context context, AttributeSet attrs) { super(context, attrs); }
}
