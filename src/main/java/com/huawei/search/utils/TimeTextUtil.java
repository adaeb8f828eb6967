package com.huawei.search.utils;

import android.content.Context;
import android.widget.TextView;

public class TimeTextUtil {
    /** Shows the label followed by the agreement time; no time shows the label alone. */
    public static void setAgreeTimeText(Context context, String time, String label, TextView textView) {
        textView.setText(time == null || time.isEmpty() ? label : label + " " + time);
    }
}
