/*
 * Wraps screen, bar and keyboard queries, mostly by handing them to UiUtil or to the system
 * resources. It also keeps the last window size in dp as shared static state. updateConfiguration
 * records that size, isSizeChanged compares the current configuration against it, and clear resets
 * it to zero, so no change is reported until the next record.
 */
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
    /**
     * Zero means no size has been recorded yet, and isSizeChanged then reports no change.
     */
    static int lastWidthDp;
    static int lastHeightDp;

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isRtl() {
        return UiUtil.isRtlLayout();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Reads the system resources instead of a context's, so no context is needed.
     */
    public static int getScreenWidth() {
        return android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getOrientation() {
        return android.content.res.Resources.getSystem().getConfiguration().orientation;
    }

    /** The display cut-out's width and height. */
    public static int[] getNotchSize() {
        return unnamed.NotchUtil.getNotchSize();
    }

    /** Remembers the window size of a configuration change. */
    public static void updateConfiguration(Configuration config) {
        // A null configuration leaves the recorded size as it was.
        if (config != null) {
            lastWidthDp = config.screenWidthDp;
            lastHeightDp = config.screenHeightDp;
        }
    }

    /** The window size differs from the last configuration change's. */
    public static boolean isSizeChanged(Context context) {
        Configuration config = context.getResources().getConfiguration();
        // Example: with 360x780 dp recorded and the window now 780x360 dp after a rotation, this
        // gives true. With nothing recorded it gives false even when the size differs.
        return lastWidthDp != 0 && (config.screenWidthDp != lastWidthDp || config.screenHeightDp != lastHeightDp);
    }

    public static void clear() {
        lastWidthDp = 0;
        lastHeightDp = 0;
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
        // Only an activity has a current focus to hand to the keyboard call, so other contexts do
        // nothing. The focus may be null when no view holds it.
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            UiUtil.hideInputMethod(context, focus);
        }
    }
}
