/*
 * Screen metrics from the context's DisplayMetrics: width in pixels and dp, height in pixels, and
 * pixel-to-dp conversion.
 */
package com.renrerio.geekzone.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class UIUtils {

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels / dm.density;
    }

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int px2dip(Context context, float pxValue) {
        // Adding 0.5 before the int cast rounds positive values to the nearest dp: 47 px at
        // density 3.0 is 15.67 + 0.5 = 16.17, cast to 16.
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
