/*
 * Compares rectangles by width-to-height ratio, rounding each ratio to three decimals and
 * accepting a gap up to 0.01.
 */
package com.talviren.client.widget.kenburst;

import android.graphics.RectF;

public final class MathUtils {
    static float truncate(float value, int digits) {
        float factor = (float) Math.pow(10.0D, digits);
        return Math.round(value * factor) / factor;
    }

    static boolean haveSameAspectRatio(RectF first, RectF second) {
        // Example: 16:9 gives 1.778 and 4:3 gives 1.333, a gap of 0.445, so the result is false.
        return Math.abs(truncate(getRectRatio(first), 3) - truncate(getRectRatio(second), 3)) <= 0.01F;
    }

    static float getRectRatio(RectF rect) {
        return rect.width() / rect.height();
    }
}
