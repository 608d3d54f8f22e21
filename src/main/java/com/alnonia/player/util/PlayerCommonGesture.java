/*
 * Serves as a GestureDetector listener and calls the single-tap or double-tap listener with the
 * view given at construction; either listener may be null and is then skipped.
 */
package com.alnonia.player.util;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells a single tap from a double tap on a view and hands each to its own listener.
 */
public class PlayerCommonGesture extends GestureDetector.SimpleOnGestureListener {
    private final View view;
    private final View.OnClickListener singleClick;
    private final View.OnClickListener doubleClick;

    public PlayerCommonGesture(View view, View.OnClickListener singleClick, View.OnClickListener doubleClick) {
        this.view = view;
        this.singleClick = singleClick;
        this.doubleClick = doubleClick;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true on down keeps the detector following the gesture so taps get reported.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Called only once the double-tap timeout passes without a second tap, so a double tap
        // does not also report a single tap.
        if (singleClick != null) singleClick.onClick(view);
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (doubleClick != null) doubleClick.onClick(view);
        return true;
    }
}
