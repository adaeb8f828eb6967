/*
 * Foreground color span that also draws its text in the typeface named by the regular_font_family
 * string, in normal style.
 */
package com.huawei.search.ui.main.home.sugg;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorInt;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;

/**
 * 推荐显示关键词的特别样式
 * 
 */
public class SuggStyleSpan extends ForegroundColorSpan {
    /**
     * Creates a ForegroundColorSpan.
     *
     * @param color The color of the text.
     */
    public SuggStyleSpan(@ColorInt int color) {
        super(color);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The typeface is set before the parent call applies the color, and the family name is
        // read from app resources on each draw-state update.
        ds.setTypeface(Typeface.create(HwSearchApp.getInstance().getString(R.string.regular_font_family),
                Typeface.NORMAL));
        super.updateDrawState(ds);
    }
}
