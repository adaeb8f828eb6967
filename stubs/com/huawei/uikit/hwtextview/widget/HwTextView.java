// Stand-in for the UI kit's HwTextView: a plain android.widget.TextView.
package com.huawei.uikit.hwtextview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwTextView extends android.widget.TextView {
    public HwTextView(Context context) {
        super(context);
    }

    public HwTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the text size; the automatic shrinking of the real widget is not done here. */
    public void setAutoTextSize(int unit, float size) {
        setTextSize(unit, size);
    }
}
