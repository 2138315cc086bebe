/*
 * Static helpers for an activity's status bar. They make it transparent with content drawn beneath
 * it, switch its icons between dark and light, tint it from a color resource, and set whether the
 * root layout leaves room for it.
 */
package com.renrerio.geekzone.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

public class StatusBarUtil {

    /**
     * 根布局是否为状态栏留出空间
     */
    public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first child of android.R.id.content is the inflated layout; before a layout is set
        // it is null and nothing changes.
        View root = content.getChildAt(0);
        if (root != null) {
            root.setFitsSystemWindows(fitSystemWindows);
        }
    }

    /**
     * 透明状态栏
     */
    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the status bar, and
        // DRAWS_SYSTEM_BAR_BACKGROUNDS lets the transparent color below take effect.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 状态栏深色字体，返回系统是否支持
     */
    public static boolean setStatusBarDarkTheme(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        // Reads the current flags so that only the light-status-bar bit changes. The layout flags
        // set by setTranslucentStatus stay; this bit exists only from API 23, hence the early
        // false.
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
        return true;
    }

    public static void setStatusBarColor(Activity activity, int colorId) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorId));
    }
}
