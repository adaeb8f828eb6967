/*
 * Picks the text size of a category label after each layout. At double font scale it is a fixed 7
 * sp; otherwise it is either uniform auto-size between 7 and 14 sp or a plain 14 sp. It then sets
 * a spoken description built from the text.
 */
package com.huawei.search.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.huawei.search.R;
import com.huawei.search.utils.UiUtil;

import unnamed.DeviceUtil;

public class CategoryTextView extends AppCompatTextView {

    public CategoryTextView(Context context) {
        super(context);
    }

    public CategoryTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint({"RestrictedApi", "WrongConstant", "ResourceType"})
    public void adjustTextSize() {
        // Checked before the layout test, so it applies even before the first layout.
        if (UiUtil.isFontScaleDouble()) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 7f);
            return;
        }
        if (getLayout() == null) {
            return;
        }
        // Shrink the text to fit in the special region, on fold devices or when the last line is ellipsized;
        // once auto-size is on it stays on, as the shrunk text is no longer ellipsized
        if (DeviceUtil.isSpecialRegion() || DeviceUtil.isFoldDevice()
                || getAutoSizeTextType() == AUTO_SIZE_TEXT_TYPE_UNIFORM
                || getLayout().getEllipsisCount(getLineCount() - 1) > 0) {
            setAutoSizeTextTypeWithDefaults(AUTO_SIZE_TEXT_TYPE_UNIFORM);
            // Auto-size picks the largest whole sp size from 14 down to 7, in 1 sp steps, that
            // fits the view.
            setAutoSizeTextTypeUniformWithConfiguration(7, 14, 1, TypedValue.COMPLEX_UNIT_SP);
        } else {
            setAutoSizeTextTypeWithDefaults(AUTO_SIZE_TEXT_TYPE_NONE);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        setContentDescription(String.format(getContext().getString(R.string.category_result_item_app_tips), getText()));
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after super so that getLayout reflects the new bounds; a size change can request
        // another layout, which runs this again.
        adjustTextSize();
    }
}
