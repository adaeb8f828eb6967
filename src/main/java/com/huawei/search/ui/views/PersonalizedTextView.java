/*
 * Text view that caps its text size at the size it would have at a 1.75 font scale.
 */
package com.huawei.search.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.DisplayUtils;

public class PersonalizedTextView extends AppCompatTextView {
    public PersonalizedTextView(Context context) {
        super(context);
        applyFontScale();
    }

    public PersonalizedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontScale();
    }

    public PersonalizedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFontScale();
    }

    public final void applyFontScale() {
        float textSzMax = 1.75f;
        if (DisplayUtils.getFontScale() <= textSzMax) {
            return;
        }

        Resources resources = getContext().getResources();
        float density = resources.getDisplayMetrics().scaledDensity;
        if (density <= 0) {
            return;
        }
        float textSize = getTextSize();
        // scaledDensity is density times font scale, so dividing gives the size in sp, and setting
        // that times 1.75 in dip yields the size at scale 1.75: density 3, scale 2 and 16 sp make
        // 96 px, which becomes 28 dip, or 84 px.
        float retTextSize = (textSize / density) * textSzMax;
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, retTextSize);
    }
}
