/*
 * Recolors span text from theme resources according to style type and toggles fake bold for it,
 * leaving other style types with only the base span's drawing.
 */
package com.huawei.search.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.StyleSpan;

import com.huawei.search.R;

import unnamed.HiSearchLog;

/**
 * Style span that sets a themed text color and bold state depending on the style type.
 *
 */
public class CustomStyleSpan extends StyleSpan {
    public final Context context;
    /**
     * Only -1 and 2 change drawing; other values leave the paint as the base span sets it.
     */
    public final int styleType;

    public CustomStyleSpan(Context context, int styleType) {
        // The base span changes no typeface; bolding comes from
        // fake bold instead.
        super(Typeface.NORMAL);
        this.context = context;
        this.styleType = styleType;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // A missing context, resources or paint logs an error and skips all drawing changes,
        // including the base span's.
        if (context == null || context.getResources() == null || paint == null) {
            HiSearchLog.logErrorMessage("PSS", "override updateDrawState error");
            return;
        }

        super.updateDrawState(paint);
        boolean isBold = false;
        switch (styleType) {
            case -1:
                paint.setColor(
                        context.getResources().getColor(R.color.hiai_global_theme_color, context.getTheme()));
                isBold = false;
                break;
            case 2:
                paint.setColor(context.getResources().getColor(R.color.translation_bottom_bar, context.getTheme()));
                isBold = true;
                break;
            default:
                return;
        }
        // Reached only for -1, which clears fake bold, or 2, which sets it, since the default case
        // returns first.
        paint.setFakeBoldText(isBold);
    }
}
