/*
 * An AppCompatTextView that, once its layout needs two or more lines, draws the text itself in at
 * most two lines instead of using the default rendering. onDraw derives a line height from the
 * font metrics and the layout spacing, then drawWrappedText fills the first line with
 * truncateToWidth and ellipsizes the rest onto a second line with ellipsize. Both helpers measure
 * growing prefixes with StaticLayout.getDesiredWidth, one measurement per character. Text that
 * fits on one line is left to normal TextView drawing.
 */
package com.huawei.search.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 自定义TextView，最多绘制两行文本，超过最大行数，末尾的文字用省略号替代...
 **/

public class HisearchCustomTextView extends AppCompatTextView {
    public HisearchCustomTextView(Context context) {
        super(context);
    }

    public HisearchCustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the prefix just short of the one that first reaches width. Example: 12 px characters
     * and width 100 give the 9-character prefix 108 px, overshoot 8 < 12, so 8 characters (96 px)
     * come back. width must be positive, since a zero-length prefix reaching it indexes at −1. If
     * no prefix reaches width, the text minus its last character is returned, and empty text gives
     * null.
     */
    public CharSequence truncateToWidth(int width, CharSequence text, TextPaint paint) {
        int len = text.length();
        CharSequence sequence = null;

        for (int i = 0; i < len; ++i) {
            sequence = text.subSequence(0, i);

            float measuredWidth = StaticLayout.getDesiredWidth(sequence, paint);

            // The full text is never measured here, because the loop stops at len − 1 characters.
            if (measuredWidth >= width) {
                CharSequence curCharSequence = text.subSequence(i - 1, i);

                float curWidth = StaticLayout.getDesiredWidth(curCharSequence, paint);

                float diff = measuredWidth - width;
                // The prefix keeps its last character only when the overshoot is at least that
                // character's width.
                if (diff < curWidth) {
                    sequence = text.subSequence(0, i - 1);
                }

                break;
            }
        }

        return sequence;
    }

    /**
     * Returns the text unchanged when every prefix up to len − 1 characters fits with "..."
     * appended; otherwise a String ending in "...". Example: 12 px characters, an 18 px ellipsis
     * and width 100: the 7-character prefix needs 84 + 18 = 102, so 6 characters plus "..." (90
     * px) are returned. If "..." alone exceeds width, the zero-length case indexes at −1.
     */
    public final CharSequence ellipsize(int width, CharSequence text, TextPaint paint) {
        if (text == null) {
            // 文本为空 直接返回
            return text;
        }

        int len = text.length();
        String ellipsis = "...";

        // 指定宽度下 ... 的measureWidth
        float measuredWidth = StaticLayout.getDesiredWidth(ellipsis, paint);

        for (int i = 0; i < len; ++i) {
            // 获取开始到第i个字符的文本 subSequence
            CharSequence ellipsized = text.subSequence(0, i);

            if (StaticLayout.getDesiredWidth(ellipsized, paint) + measuredWidth > width) {
                // 超出最大宽度，截断末尾并追加...
                return text.subSequence(0, i - 1) + ellipsis;
            }
        }

        return text;
    }

    /**
     * Draws with the TextView's own paint, so the current color and drawable state are copied onto
     * it first. Baselines are approximated: textSize for line one and textSize plus lineSpacing
     * for line two, both at x = 0.
     */
    public void drawWrappedText(int width, CharSequence text, int lineSpacing, Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();

        // 判断text的宽度是否超过设置的宽度
        float measuredWidth = StaticLayout.getDesiredWidth(text, paint);
        int len = text.length();

        // 文字大小
        float textSize = paint.getTextSize();

        // A narrower text is drawn as a single line and no wrapping is done.
        if (measuredWidth < width) {
            // 如果没有超出宽度，直接画出即可
            canvas.drawText(text, 0, len, 0, textSize, paint);
            return;
        }

        // 第一行的文字
        CharSequence firstLineText = truncateToWidth(width, text, paint);
        if (firstLineText == null) {
            return;
        }

        int firstLineTextLength = firstLineText.length();
        canvas.drawText(firstLineText, 0, firstLineTextLength, 0, textSize, paint);

        // Reached when truncation kept the whole text, so no second line is drawn.
        if (firstLineTextLength >= len) {
            // 第一行文字的长度不小于总文字长度，直接完成即可
            return;
        }

        // 第二行文字，超过width，用省略号代替
        CharSequence secondLineText = text.subSequence(firstLineTextLength, len);
        secondLineText = ellipsize(width, secondLineText, paint);

        if (secondLineText == null) {
            return;
        }

        int secondLineTextLength = secondLineText.length();
        canvas.drawText(secondLineText, 0, secondLineTextLength, 0, textSize + lineSpacing, paint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Before layout exists nothing is drawn at all.
        Layout layout = getLayout();
        if (layout == null) {
            // 布局为空，直接返回
            return;
        }

        int currentLinesCount = layout.getLineCount();
        // Single-line text uses the default drawing, including padding and gravity.
        if (currentLinesCount < 2) {
            super.onDraw(canvas);
            return;
        }

        CharSequence text = getText();
        if (text == null) {
            // 文字为空，直接返回
            return;
        }

        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        // Example: ascent −30 and descent 8 give 38. A spacing multiplier of 1.2 plus 4 then gives
        // 49.6, which is truncated to 49.
        int lineHeight = (int) Math.ceil(metrics.descent - metrics.ascent);
        lineHeight = (int) (lineHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());
        // The measured width includes padding, so lines may use the full view width.
        drawWrappedText(getMeasuredWidth(), text, lineHeight, canvas);
    }
}
