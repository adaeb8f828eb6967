/*
 * A card view that, in each of its three constructors, paints its background with the
 * common_cardview_background color, but only when DeviceUtil.isCardBackgroundRequired returns
 * true; otherwise the background from the base class and layout is left as it is.
 */
package com.huawei.search.view;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.search.R;
import com.huawei.uikit.phone.hwadvancedcardview.widget.HwAdvancedCardView;

import unnamed.ColorUtils2;
import unnamed.DeviceUtil;

/**
 * CustomHwAdvancedCardView
 *
 */
public class CustomHwAdvancedCardView extends HwAdvancedCardView {
    public CustomHwAdvancedCardView(Context context) {
        super(context);
        applyBackground(context);
    }

    public CustomHwAdvancedCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBackground(context);
    }

    public CustomHwAdvancedCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyBackground(context);
    }

    /**
     * Runs after the superclass constructor, so the solid color set here replaces whatever
     * background the base card view set up.
     */
    public final void applyBackground(Context context) {
        if (DeviceUtil.isCardBackgroundRequired()) {
            setBackgroundColor(ColorUtils2.getColor(context, R.color.common_cardview_background));
        }
    }
}
