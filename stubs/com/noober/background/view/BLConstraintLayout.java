// Stand-in for BackgroundLibrary's BLConstraintLayout (com.noober.background, not served): a ConstraintLayout whose
// background the library draws from bl_* attributes; here a plain ConstraintLayout.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class BLConstraintLayout extends ConstraintLayout {
    public BLConstraintLayout(Context context) { super(context); }

    public BLConstraintLayout(Context context, AttributeSet attrs) { super(context, attrs); }
}
