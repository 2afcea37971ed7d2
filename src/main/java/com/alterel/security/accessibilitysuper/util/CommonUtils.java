/*
 * Reads system bar sizes in pixels, from the framework's resources and from the display's metrics.
 */
package com.alterel.security.accessibilitysuper.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class CommonUtils {
    /**
     * The framework's status_bar_height in px, 0 when it has none.
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier gives 0 when the resource is missing, and the next line turns that into a
        // height of 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * The navigation bar's height at the bottom: the real display height less the usable one.
     */
    public static int getBottomStatusHeight(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        // Example: a real height of 2340 and a usable one of 2210 give 130; with no bar the two
        // match and the result is 0.
        return real.heightPixels - usable.heightPixels;
    }
}
