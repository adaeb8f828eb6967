/*
 * A one-line HwTextView that paints its own label shape: a rounded fill with an outline behind the
 * text, plus an optional leading tag strip. The constructor reads the corner radius, border and
 * fill colors and the tag padding from styled attributes, falling back to 4 dp and fixed default
 * colors. setTagName measures the tag, widens the left padding to make room for it and prepares
 * the corner radii. onDraw then fills that strip with the border color and writes the tag in it.
 * The paint, rect and path fields are reused across draws.
 */
package com.huawei.search.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.huawei.search.R;
import com.huawei.search.utils.UiUtil;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 卡券标签自定义 View
 */
public class CouponLabelView extends HwTextView {
    public static final int DEFAULT_COLOR = Color.parseColor("#E84026");
    public static final int DEFAULT_BG_COLOR = Color.parseColor("#33E84026");

    public Paint paint = new Paint();
    public RectF rect = new RectF();
    public Path path = new Path();
    public final int borderWidth = UiUtil.getDimensionPixelSize(2131166397);

    public final int cornerRadius;
    public int borderColor;
    public int backgroundColor;
    public final int textPadding;

    public String tagName;
    public float tagTextWidth;
    public float[] cornerRadii;

    public CouponLabelView(Context context) {
        this(context, null);
    }

    public CouponLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CouponLabelView,
                defStyleAttr, 0);
        cornerRadius = ta.getDimensionPixelSize(3,
                UiUtil.dp2px(4));
        borderColor = ta.getColor(0,
                DEFAULT_COLOR);
        backgroundColor = ta.getColor(1,
                DEFAULT_BG_COLOR);
        textPadding = ta.getDimensionPixelSize(2,
                UiUtil.dp2px(4));
        ta.recycle();

        // Both sides are padded by the corner radius so the text clears the rounded ends;
        // setTagName later replaces the left side.
        setPadding(cornerRadius, 0, cornerRadius, 0);
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public final void applyBackgroundPaint(Paint paint) {
        paint.setColor(backgroundColor);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 先绘制背景
        applyBackgroundPaint(paint);
        // The rect is inset by the border width so the stroke drawn along it stays inside the
        // view's bounds.
        rect.set(borderWidth, borderWidth, getMeasuredWidth() - borderWidth,
                getMeasuredHeight() - borderWidth);
        path.reset();
        // The path reuses the same rect, so the outline drawn below traces the filled shape
        // exactly.
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        // 绘制边框
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        canvas.drawPath(path, paint);

        // 绘制文本
        super.onDraw(canvas);

        // Without a tag, or before text layout exists, only the plain label is drawn; the layout
        // is needed below for the baseline.
        if (TextUtils.isEmpty(tagName) || getLayout() == null) {
            return;
        }

        // 绘制角标
        path.reset();
        // The strip runs from the left border to half a corner radius short of the text padding,
        // and keeps full height so it covers the bottom edge.
        rect.set(borderWidth, borderWidth,
                getPaddingLeft() - cornerRadius / 2f, getMeasuredHeight());
        path.addRoundRect(rect, cornerRadii, Path.Direction.CW);
        applyBackgroundPaint(paint);
        // applyBackgroundPaint resets the paint to fill, then the border color is applied, so the
        // strip is solid in the border color.
        paint.setColor(borderColor);
        canvas.drawPath(path, paint);

        // 绘制角标文本
        int bottom = getLayout().getLineTop(1) - getLayout().getLineDescent(0);
        // Centers the tag inside the strip. Example: radius 8, tag width 30, padding 8 give a left
        // padding of 54, a strip ending at 50 and the tag at x = (50 − 30) / 2 = 10.
        canvas.drawText(tagName, (getPaddingLeft() - cornerRadius / 2f - tagTextWidth) / 2f,
                bottom, getPaint());
    }

    /**
     * 设置标签文本
     *
     * @param tagName 文本
     */
    public void setTagName(String tagName) {
        this.tagName = tagName;

        if (TextUtils.isEmpty(tagName)) {
            return;
        }
        // Measured with the label's own text paint, because onDraw draws the tag with that paint
        // too.
        tagTextWidth = getPaint().measureText(tagName);
        // Path radii come in x,y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners, so only the left corners of the strip are rounded.
        cornerRadii = new float[]{cornerRadius, cornerRadius, 0f, 0f, 0f, 0f,
                cornerRadius, cornerRadius};
        // Left padding holds one corner radius, the tag width and textPadding on each side of the
        // tag.
        int leftPadding = (int) (cornerRadius + tagTextWidth + textPadding * 2);
        setPadding(leftPadding, getPaddingTop(), cornerRadius, getPaddingBottom());
    }
}
