// Stand-in for BackgroundLibrary's com.noober.background.drawable.DrawableCreator (not served): the Builder calls the code makes; sizes come in whole pixels, as the callers pass them.
package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableCreator {

    /** Collects a shape's fill, stroke and corner radius and builds a GradientDrawable from them. */
    public static class Builder {
        private Integer solidColor;
        private int strokeColor;
        private int strokeWidth;
        private int cornersRadius;

        public Builder setSolidColor(int color) {
            solidColor = color;
            return this;
        }

        public Builder setStrokeColor(int color) {
            strokeColor = color;
            return this;
        }

        public Builder setStrokeWidth(int width) {
            strokeWidth = width;
            return this;
        }

        public Builder setCornersRadius(int radius) {
            cornersRadius = radius;
            return this;
        }

        public Drawable build() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            if (solidColor != null) drawable.setColor(solidColor);
            if (strokeWidth > 0) drawable.setStroke(strokeWidth, strokeColor);
            drawable.setCornerRadius(cornersRadius);
            return drawable;
        }
    }
}
