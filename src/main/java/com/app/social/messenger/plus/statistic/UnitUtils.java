/*
 * Converts dp and sp sizes to unrounded float pixels through the platform's TypedValue conversion.
 */
package com.app.social.messenger.plus.statistic;

import android.content.res.Resources;
import android.util.TypedValue;

public class UnitUtils {

    public static float dpToPx(Resources resources, int dp) {
        // At density 2, 2 dp gives exactly 4.0f; no rounding is applied.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static float spToPx(Resources resources, int sp) {
        // The sp conversion also follows the user's font scale, unlike dpToPx.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.getDisplayMetrics());
    }
}
