package com.huawei.search.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import unnamed.Logger;

/**
 * Button click reports (voice button, video open, recent apps shown) and the color helper the
 * tag views use. Nothing is sent: each report is only logged.
 */
public final class ButtonReporter {
    private ButtonReporter() {
    }

    public static void report() {
        Logger.debug("ButtonReporter", "recent apps shown");
    }

    public static void reportClick(String type) {
        Logger.debug("ButtonReporter", "click " + type);
    }

    public static void reportButtonClick(Context context, View view) {
        Logger.debug("ButtonReporter", "button click " + (view == null ? -1 : view.getId()));
    }

    /** Parses a color string such as "#80FF0000" into {alpha, red, green, blue}. */
    public static int[] parseArgb(String color) {
        int value = Color.parseColor(color);
        return new int[] {Color.alpha(value), Color.red(value), Color.green(value), Color.blue(value)};
    }
}
