/*
 * Converts between dp and pixels using the display density, rounding each result to the nearest
 * whole pixel, and builds a full-screen popup around a given view.
 */
package com.app.social.messenger.plus.ads.internal.plan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class LayoutUtils {

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to the nearest value for positive input: 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        // 5 px at density 1.5 gives 3.33 + 0.5 = 3.83, which truncates to 3 dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A full-screen, focusable popup holding the view. The caller shows and dismisses it.
     */
    public static PopupWindow createPopup(View view, Context context) {
        PopupWindow popup = new PopupWindow(context);
        popup.setContentView(view);
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setFocusable(true);
        return popup;
    }
}
