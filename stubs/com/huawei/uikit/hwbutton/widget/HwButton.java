// Stand-in for the UI kit's HwButton: a plain android.widget.Button.
package com.huawei.uikit.hwbutton.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwButton extends android.widget.Button {
    public HwButton(Context context) {
        super(context);
    }

    public HwButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the text size; the automatic shrinking of the real widget is not done here. */
    public void setAutoTextSize(int unit, float size) {
        setTextSize(unit, size);
    }
}
