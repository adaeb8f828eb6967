/*
 * Shows a single text that is cut with "..." during measurement to fit the width, optionally
 * leaving room for an icon drawn right after the text. `originalText` keeps the full text.
 * `fullTextShown` tells `setText` whether a write is new external text or a truncated version from
 * `onMeasure`, so truncation never overwrites the stored full text. `lastText` skips re-applying
 * an unchanged truncated string. A configuration change restores the full text so the next measure
 * re-truncates it.
 */
package com.huawei.search.ui.views;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.huawei.search.utils.UiUtil;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import unnamed.HiSearchLog;

/**
 * 可在文字后绘制图标的文本控件，文字过长时以省略号截断
 *
 */
public class DrawableTextView extends HwTextView {
    /**
     * Icon resource id. The value -1 means no icon is drawn or reserved.
     */
    public int drawableRes = -1;

    public String originalText = "";

    public String lastText = "";

    public boolean fullTextShown = true;

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet drawableTextView) {
        super(context, drawableTextView);
    }

    public DrawableTextView(Context context, AttributeSet drawableTextView, int defStyle) {
        super(context, drawableTextView, defStyle);
    }

    /**
     * 获取图标资源id
     *
     * @return resId
     */
    private int getDrawable() {
        return drawableRes;
    }

    /**
     * Drops one character at a time from the end and appends "...", measuring each candidate until
     * one fits. For "abcdef" where only "ab..." fits, it tries "abcdef", "abcde...", "abcd...",
     * "abc..." and stops at "ab...". The last candidate, first character plus "...", is returned
     * without being measured.
     */
    public final String ellipsize(Paint paint, String text, float availableWidth) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (paint == null) {
            return text;
        }
        int end = text.length();

        int estimatedLength = text.length() + 3;
        StringBuffer sb = new StringBuffer(estimatedLength);
        String result = text;
        String ellipssy = "...";
        for (int i = 1; i < end; i++) {
            if (paint.measureText(result) <= availableWidth) {
                break;
            }
            sb.delete(0, sb.length());
            sb.append(text.substring(0, end - i));
            sb.append(ellipssy);
            result = sb.toString();
        }
        return result;
    }

    /**
     * Fills `originalText` from the displayed text only while it is still empty. This covers text
     * that reached the view without being recorded.
     */
    public final void cacheOriginalText() {
        if (!TextUtils.isEmpty(originalText)) {
            return;
        }
        CharSequence originalTextTmp = getText();
        if (TextUtils.isEmpty(originalTextTmp)) {
            return;
        }
        originalText = originalTextTmp.toString();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Restores the full text and clears `lastText`, so the next measure truncates again for
        // the new configuration.
        this.setText(originalText);
        lastText = "";
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == -1) {
            return;
        }
        try {
            Resources resources = getResources();
            if (resources == null) {
                return;
            }
            Context context = getContext();
            if (context == null) {
                return;
            }
            Drawable drawable = resources.getDrawable(getDrawable(), context.getTheme());
            if (drawable == null) {
                return;
            }
            int drawableWidth = drawable.getIntrinsicWidth();
            int drawableHeight = drawable.getIntrinsicHeight();
            drawable.setBounds(0, 0, drawableWidth, drawableHeight);
            Paint paint = getPaint();
            if (paint == null) {
                return;
            }
            CharSequence content = getText();
            if (content == null) {
                return;
            }
            String text = content.toString();
            // In LTR the icon starts after the text plus start padding plus half the end padding.
            // In RTL it is placed from the right edge, minus end padding, icon width, half the end
            // padding and text width. It is centered vertically in both cases.
            float currentWidth = paint.measureText(text) + getPaddingStart() + getPaddingEnd() / 2F;
            float width = getMeasuredWidth();
            float start = 0;
            if (UiUtil.isRtl()) {
                start = width - getPaddingEnd() - drawableWidth - getPaddingEnd() / 2F
                    - paint.measureText(text);
            } else {
                start = currentWidth;
            }
            canvas.save();
            canvas.translate(start, getHeight() / 2F - drawableHeight / 2F);
            drawable.draw(canvas);
            canvas.restore();
        } catch (Resources.NotFoundException except) {
            HiSearchLog.logErrorMessage("DrawableTextView", "onDraw Resources.NotFoundException");
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        cacheOriginalText();
        String text = originalText;
        Paint paint = getPaint();
        if (paint == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            HiSearchLog.logErrorMessage("DrawableTextView", "onMeasure paint is null");
            return;
        }
        // Measures the full stored text, not the possibly truncated displayed one, so the view can
        // widen back.
        float textWidth = paint.measureText(text);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        float availableWidth = width - getPaddingEnd() - getPaddingStart();
        if (getDrawable() == -1) {
            if (textWidth > availableWidth) {
                String result = ellipsize(paint, text, availableWidth);
                // Cleared so the `setText` below keeps `originalText` instead of recording the
                // truncated string.
                fullTextShown = false;
                setText(result);
            } else if (!TextUtils.equals(originalText, getText())) {
                setText(originalText);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        Resources resources = getResources();
        if (resources == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        Context context = getContext();
        if (context == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        Drawable drawable = resources.getDrawable(getDrawable(), context.getTheme());
        if (drawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int drawableWidth = drawable.getIntrinsicWidth();
        // Also reserves the icon width and half the end padding. For example, width 300, paddings
        // 10 and 10, and icon 24 give (int)(300 − 24 − 5) − 10 − 10 = 251.
        float availableDrawableWidth = (int) (width - drawableWidth - getPaddingEnd() / 2F) - getPaddingEnd() - getPaddingStart();
        if (textWidth > availableDrawableWidth) {
            String result = ellipsize(paint, text, availableDrawableWidth);
            fullTextShown = false;
            setText(result);
        } else if (!TextUtils.equals(originalText, getText())) {
            setText(originalText);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置图标资源id
     *
     * @param drawableResources 资源id
     */
    public void setDrawable(int drawableResources) {
        this.drawableRes = drawableResources;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null is shown as an empty string, and `originalText` is left untouched.
        if (text == null) {
            super.setText("", type);
            return;
        }
        // True means an outside caller set new text, which becomes the full text. False means a
        // truncated write from `onMeasure`: it is applied only if it differs from `lastText`, and
        // the flag is set back to true afterward.
        if (fullTextShown) {
            originalText = text.toString();
            lastText = "";
            super.setText(text, type);
        } else {
            if (TextUtils.isEmpty(lastText) || !lastText.equals(text)) {
                super.setText(text, type);
                lastText = text.toString();
            }
            fullTextShown = true;
        }
    }
}
