/*
 * Limits the text size when the system font scale is above 1.5, so each constructor re-applies the
 * current size as if the scale were 1.5.
 */
package com.huawei.search.ui.main.home.shopping.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.huawei.search.utils.UiUtil;

/**
 * TextView whose text size is limited to a font scale of 1.5 when the system font scale is larger
 */
public class CustomTextView extends TextView {
    public CustomTextView(Context context) {
        super(context);
        adjustTextSize();
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adjustTextSize();
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        adjustTextSize();
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        adjustTextSize();
    }

    /**
     * Runs from every constructor after the superclass has applied the attributes, so it rescales
     * whatever size those attributes set. A later setTextSize call is not limited again.
     */
    public final void adjustTextSize() {
        final float DEFAULT_DENSITY = 1.5f;
        float fontScale = UiUtil.getFontScale();
        if (fontScale <= DEFAULT_DENSITY) {
            return;
        }

        float scaledDensity = getContext().getResources().getDisplayMetrics().scaledDensity;
        // Guards the division below against a zero or negative density.
        if (scaledDensity <= 0) {
            return;
        }
        // getTextSize() is in pixels, so dividing by scaledDensity gives the size in scaled units,
        // and multiplying by 1.5 applies the capped scale. For example, 108 px at a scaledDensity
        // of 6 gives 108 / 6 * 1.5 = 27 dip.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTextSize() / scaledDensity * DEFAULT_DENSITY);
    }
}
