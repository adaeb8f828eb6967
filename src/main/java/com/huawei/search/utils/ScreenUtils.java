package com.huawei.search.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

/**
 * Screen, bar and keyboard helpers; the work is done by UiUtil.
 */
public class ScreenUtils {
    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isRtl() {
        return UiUtil.isRtlLayout();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return android.content.res.Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isSplitMode(Context context) {
        return UiUtil.isWindowSplit(context);
    }

    public static int getStatusBarHeight(Context context) {
        return UiUtil.getStatusBarHeight(context);
    }

    public static boolean isNavigationBarShown(Context context) {
        return UiUtil.isNavBarShown();
    }

    public static int getNavigationBarWidth(Context context) {
        return UiUtil.getNavigationBarHeight(context);
    }

    public static void hideSoftInput(Context context, EditText editText) {
        UiUtil.hideInputMethod(context, editText);
    }

    /** A tap on the empty page closes the keyboard. */
    public static void onEmptyViewClick(Context context) {
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            UiUtil.hideInputMethod(context, focus);
        }
    }
}
