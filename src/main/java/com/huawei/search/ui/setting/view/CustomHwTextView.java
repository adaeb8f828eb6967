/*
 * Text view that enlarges its text once, when it is built, if the system font scale is above
 * threahold. threahold defaults to 1.75 and can be overridden by the first attribute of its
 * styleable. Later font-scale changes are not reapplied.
 */
package com.huawei.search.ui.setting.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.huawei.search.R;
import com.huawei.search.utils.UiUtil;
import com.huawei.uikit.hwtextview.widget.HwTextView;

/**
 * 自定义TextView，可以控制字体大小
 */
public class CustomHwTextView extends HwTextView {
    public float threahold = 1.75f;

    public CustomHwTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLoad(context, attrs);
    }

    public CustomHwTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLoad(context, attrs);
    }

    public CustomHwTextView(Context context) {
        super(context);
        initLoad(context, null);
    }

    public final void initLoad(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomHwTextView);

            // 从TypedArray中获取自定义属性值
            threahold = a.getFloat(0, threahold);
            a.recycle();
        }
        updateTextScale();
    }

    public final void updateTextScale() {
        float fontScale = UiUtil.getFontScale();
        if (fontScale <= threahold) {
            return;
        }
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        if (density <= 0){
            return;
        }
        // Example: 16 sp text at density 3 and font scale 2.0 gives scaledDensity 6 and 96 px; 96
        // / 6 = 16, and times 1.75 this sets 28 sp. The density check above avoids dividing by
        // zero.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize() / density * threahold);
    }
}
