/*
 * Custom view that covers its whole area with one mask color and then draws a bitmap on top at a
 * given position. The color comes from the first attribute of its styleable, with a fixed default.
 * The bitmap and its position come from a HollowInfo holder, which getHollowInfo creates lazily
 * and callers fill in before the next draw.
 */
package com.huawei.search.ui.views.popupwindow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.search.R;

import unnamed.Logger;

public class HollowedMaskView extends View {
    /**
     * Anti-aliased fill paint, used only for the bitmap draw.
     */
    public final Paint paint;

    public final int maskColor;
    public HollowInfo hollowInfo;

    public HollowedMaskView(Context context) {
        this(context, null);
    }

    public HollowedMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HollowedMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HollowedMaskView);
        // Reads attribute index 0 of the styleable; the default applies when attrs does not set
        // it.
        maskColor = typedArray.getColor(0, -1728053248);
        // recycle hands the TypedArray back, so it must not be read after this line.
        typedArray.recycle();
        paint.setStyle(Paint.Style.FILL);
    }

    public HollowInfo getHollowInfo() {
        // On the first call the holder is created with rect and bitmap both null, so until a
        // caller sets them onDraw draws only the mask.
        if (hollowInfo == null) {
            hollowInfo = new HollowInfo();
        }
        return hollowInfo;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // drawColor fills the entire canvas, so the bitmap drawn next appears over the mask.
        canvas.drawColor(maskColor);
        HollowInfo hollow = getHollowInfo();
        RectF hollowRect = hollow.getRect();
        Bitmap hollowBitmap = hollow.getBitmap();
        // A missing or recycled bitmap is logged and skipped, leaving just the mask, since drawing
        // a recycled bitmap throws.
        if (hollowBitmap == null || hollowBitmap.isRecycled()) {
            Logger.error("HollowedMaskView", "onDraw bitmap is null or recycled");
            return;
        }
        // Only the rect's left and top are used; the bitmap is drawn at its own size, not scaled
        // to the rect.
        canvas.drawBitmap(hollowBitmap, hollowRect.left, hollowRect.top, paint);
    }

    /**
     * Plain holder with public fields; its getters add no logic.
     */
    public static class HollowInfo {
        public RectF rect;
        public Bitmap bitmap;

        public RectF getRect() {
            return rect;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

    }

}
