package com.xl.ShuiYuYuan.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.BarUtils;

public class StatusBarUtil {

    /**
     * Lets the content run under a transparent status bar.
     */
    public static void immersive(Activity activity) {
        BarUtils.transparentStatusBar(activity);
    }

    /**
     * Dark status bar icons on a light screen when dark is true.
     */
    public static void darkMode(Activity activity, boolean dark) {
        BarUtils.setStatusBarLightMode(activity, dark);
    }

    /**
     * Adds the status bar height above the view's content, and to its height when that is fixed.
     */
    public static void setPaddingSmart(Context context, View view) {
        int height = BarUtils.getStatusBarHeight();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += height;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
