/*
 * Check box that shrinks its text to fit one line of the available width before each measure pass.
 * initAutoSize reads a minimum size and a step from attributes, falls back to the platform
 * auto-size values on API 26 and later, and records the starting text size. autoSizeText steps
 * down from that starting size until the text fits or reaches the minimum. limitMaxLines then
 * removes one line when the wrapped text is taller than the available height.
 */
package com.huawei.search.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.huawei.uikit.phone.hwtextview.R;

import huawei.android.widget.IgnoreCheckBox;

import unnamed.HiSearchLog;

/**
 * 自动调整文字大小的复选框
 */
public class AutoCheckBox extends IgnoreCheckBox {
    /**
     * minTextSize and sizeStep are in pixels. If either is not positive, no shrinking happens.
     */
    public float minTextSize;
    public float sizeStep;
    public TextPaint measurePaint;
    /**
     * Captured once at construction, so every measure starts again from this size rather than from
     * the last shrunk size.
     */
    public float originalTextSize;
    public StaticLayout textLayout;

    public AutoCheckBox(Context context) {
        this(context, null, 0);
    }

    public AutoCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAutoSize(context, attrs, defStyleAttr);
    }

    public final void autoSizeText(int measureWidth, int measureHeight) {
        int viewWidth = getMaxWidth();
        int viewHeight = getMaxHeight();
        // getMaxWidth and getMaxHeight return -1 when no pixel limit is set; otherwise the smaller
        // of the limit and the spec size is used.
        if (viewWidth != -1 && viewWidth < measureWidth) {
            measureWidth = viewWidth;
        }
        if (viewHeight != -1 && viewHeight < measureHeight) {
            measureHeight = viewHeight;
        }

        // Width left for text after the compound paddings. A negative value means no text fits, so
        // the text size is left unchanged.
        int availableWidth = measureWidth - getTotalPaddingLeft() - getTotalPaddingRight();
        if (availableWidth < 0) {
            HiSearchLog.logErrorMessage("ACB", "view width error");
            return;
        }

        if (measurePaint == null) {
            measurePaint = new TextPaint();
        }
        // Get the text view's raw text size.
        measurePaint.set(getPaint());
        // Get current settings.
        if ((minTextSize <= 0) || (sizeStep <= 0)) {
            return;
        }

        float originalSize = originalTextSize;
        float newTextSize = originalSize;
        CharSequence text = getText();
        TransformationMethod method = getTransformationMethod();
        if (method != null) {
            text = method.getTransformation(text, this);
        }
        measurePaint.setTextSize(originalSize);
        do {
            String checkString = text == null ? "" : text.toString();
            // The loop shrinks the size by sizeStep while the text is wider than availableWidth
            // and the size is still above the minimum. For example, with start 40, step 4 and min
            // 30 the sizes go 40, 36, 32, 28 and then stop; the clamp below raises 28 to 30.
            if (!(measurePaint.measureText(checkString) > availableWidth && newTextSize > minTextSize)) {
                break;
            }
            newTextSize -= sizeStep;
            measurePaint.setTextSize(newTextSize);
        } while (true);
        // Check if it has decreased in size.
        newTextSize = newTextSize < minTextSize ? minTextSize : newTextSize;
        // Change the text view's text size.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
        limitMaxLines(measureHeight, measureWidth);
    }

    public final void initAutoSize(Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HwTextView, defStyle, 0);
            if (array != null) {
                minTextSize = array.getDimension(0, 0.0f);
                sizeStep = array.getDimension(1, 0.0f);
                array.recycle();
            }
        }

        // If both attributes are near zero, none were set. On API 26 and later the platform
        // auto-size values are copied, and platform auto-sizing is turned off so that only this
        // class changes the size.
        if (Math.abs(minTextSize) < 1.0E-6f && Math.abs(sizeStep) < 1.0E-6f &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            minTextSize = getAutoSizeMinTextSize();
            sizeStep = getAutoSizeStepGranularity();
            int autoSizeTextType = AUTO_SIZE_TEXT_TYPE_NONE;
            setAutoSizeTextTypeWithDefaults(autoSizeTextType);
        }

        measurePaint = new TextPaint();
        measurePaint.set(getPaint());
        originalTextSize = getTextSize();
    }

    public final void limitMaxLines(int fixHeight, int measureWidth) {
        int oriTextLines = getMaxLines();
        // A max of one line or less is left as it is.
        if (oriTextLines <= 1) {
            return;
        }

        // 去掉两边的padding
        int viewWidth = measureWidth - getTotalPaddingLeft() - getTotalPaddingRight();
        int fixPaddingH = 0;
        int fixPaddingT = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            fixPaddingH = getExtendedPaddingBottom();
            fixPaddingT = getExtendedPaddingTop();
        }
        // 计算实际高度
        int realHeight = fixHeight - fixPaddingH - fixPaddingT;

        if (realHeight <= 0) {
            return;
        }
        // 初始化 StaticLayout
        textLayout = new StaticLayout(getText(), getPaint(), viewWidth, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), false);

        int lineCount = textLayout.getLineCount();
        int textHeight = textLayout.getHeight();

        // 文字高度大于可用高度，说明文字显示不完整，需要减少行数
        if (textHeight > realHeight && (lineCount > 1) && (lineCount <= oriTextLines + 1)) {
            setMaxLines(lineCount - 1);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Runs before the superclass measure, so the new text size and max lines take effect in
        // this same pass.
        autoSizeText(measureWidthSize, measureHeightSize);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
