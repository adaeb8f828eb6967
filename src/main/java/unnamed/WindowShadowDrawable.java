/*
 * Paints a rounded rectangle filled with one color or a horizontal gradient over a blurred shadow.
 * Builder2 gathers the fill, shadow color and shadow offsets and passes them to the main
 * constructor, which sets up the paints, and setShadowDrawable wraps that for a view. setBounds
 * creates both rectangles from the current offsets, so setOffset has to come before it, and
 * setBounds has to run before draw or createShadowBitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.huawei.openalliance.ad.R;

/**
 * 窗体阴影drawable
 *
 */
public class WindowShadowDrawable extends Drawable {

    /**
     * Shadow area, set in setBounds: moved down by mShadowDy and shortened by mShadowDx and
     * mShadowDy.
     */
    public RectF mRectF;

    public Paint mShadowPaint;
    public Paint mContentPaint;
    public Paint mMaskPaint;
    /**
     * Fill area, same right and bottom as mRectF but starting at the offset without the downward
     * shift.
     */
    public RectF mContentRectF;
    public int mShadowRadius;

    public int mShadowDx;
    public int mShadowDy;
    public int[] mColors;
    public Context mContext;
    /**
     * Extra translation added to both rectangles, applied at the next setBounds.
     */
    public int mOffsetX;
    public int mOffsetY;
    /**
     * Corner radius of both rectangles, also used as the blur radius for the shadow bitmap.
     */
    public int mRadius;

    public WindowShadowDrawable() {
    }

    /**
     * 构造函数
     *
     * @param context     上下文
     * @param color       颜色
     * @param shadowColor 阴影颜色
     * @param shadowDx    阴影偏移量X
     * @param shadowDy    阴影偏移量Y
     */
    public WindowShadowDrawable(Context context, int[] color, int shadowColor, int shadowDx, int shadowDy) {
        mContext = context;
        mColors = color;
        // Corner radius comes from a dimension resource, converted to whole pixels.
        mRadius = mContext.getResources().getDimensionPixelSize(R.dimen.ui_24_dp);
        // Shadow-layer radius comes from another dimension resource, also in whole pixels.
        mShadowRadius = mContext.getResources().getDimensionPixelSize(2131166461);
        mShadowDx = shadowDx;
        mShadowDy = shadowDy;
        mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShadowPaint.setColor(Color.TRANSPARENT);
        // Shadow layer uses the resource radius, the given offsets and the given shadow color.
        mShadowPaint.setShadowLayer(mShadowRadius, mShadowDx, shadowDy, shadowColor);
        // SOLID keeps the shape's inside solid and blurs only outside its edge, with a fixed
        // radius of 50.
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(50, BlurMaskFilter.Blur.SOLID);
        mShadowPaint.setMaskFilter(blurMaskFilter);
        mContentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * 单例
     *
     * @return 窗体阴影drawable
     */
    public static WindowShadowDrawable getInstance() {
        // Holder delays creating the shared instance until first use; it is built with the
        // no-argument constructor, so its paints, colors and rectangles are unset.
        return Holder.sInstance;
    }

    /**
     * 创建阴影图片
     *
     * @param maskPaint 画笔
     * @return 阴影图片
     */
    public final Bitmap createShadowBitmap(Paint maskPaint) {
        // Sized from mRectF, minus mShadowDy in height; e.g. mRectF (0, 6, 196, 94) with dy 6
        // gives a 196 × 82 bitmap, and a zero or negative size makes createBitmap throw.
        Bitmap shadowRect = Bitmap.createBitmap((int) (mRectF.right - mRectF.left),
            (int) (mRectF.bottom - mRectF.top - mShadowDy), Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(shadowRect);
        maskPaint.setColor(Color.TRANSPARENT);
        maskCanvas.drawBitmap(shadowRect, 0, 0, maskPaint);
        // The bitmap and the corner radius go to the blur helper, whose result is returned.
        BlurTask task = new BlurTask(shadowRect);
        task.setRadius(mRadius);
        return Utilities.applyBlur(task);
    }

    /**
     * 设置阴影偏移量
     *
     * @param offsetX x轴偏移量
     * @param offsetY y轴偏移量
     * @return 窗体阴影drawable
     */
    public WindowShadowDrawable setOffset(int offsetX, int offsetY) {
        // Returns this for chaining; the rectangles pick up the new offset only at the next
        // setBounds.
        mOffsetX = offsetX;
        mOffsetY = offsetY;
        return this;
    }

    /**
     * 设置阴影drawable
     *
     * @param view        view
     * @param radius      背景颜色
     * @param elevation   阴影颜色
     * @param shadowDx    阴影偏移量X
     * @param shadowDy    阴影偏移量Y
     */
    public void setShadowDrawable(View view, int radius,
                                  int elevation, int shadowDx, int shadowDy) {
        // A null view is logged and skipped.
        if (view == null) {
            Logger2.logErrorMessage("WindowShadowDrawable", "setShadowDrawable view is null");
            return;
        }
        Builder2 builder = new Builder2(view.getContext());
        // The radius argument becomes the fill color and elevation the shadow color; the builder's
        // one-element array gives a solid fill.
        builder.setColor(radius);
        builder.setShadowColor(elevation);
        builder.setDx(shadowDx);
        builder.setDy(shadowDy);
        WindowShadowDrawable shadowDrawable = builder.build();
        // The view gets a hardware layer before the drawable is set as its background.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        ViewBackgrounds.setBackground(view, shadowDrawable);
    }

    @Override
    public void draw(Canvas canvas) {
        // A null color array leaves the content paint as it was.
        if (mColors != null) {
            if (mColors.length == 1) {
                mContentPaint.setColor(mColors[0]);
            } else {
                // Both gradient points share one y, so the color changes only from left to right;
                // null positions spread the colors evenly.
                mContentPaint.setShader(new LinearGradient(mContentRectF.left, mContentRectF.height() / 2,
                    mContentRectF.right,
                    mContentRectF.height() / 2, mColors, null, Shader.TileMode.CLAMP));
            }
        }
        // A new blurred bitmap is built on every draw, and its alpha channel is drawn at the
        // canvas origin as the shadow mask.
        Bitmap shadowBmp = createShadowBitmap(mMaskPaint);
        Bitmap alpha = shadowBmp.extractAlpha();
        canvas.drawBitmap(alpha, 0, 0, mMaskPaint);
        // Under DST_ATOP the shadow rectangle keeps mask pixels where they overlap it and paints
        // its own pixels where the canvas is empty.
        mShadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        canvas.drawRoundRect(mRectF, mRadius, mRadius, mShadowPaint);
        // The fill is drawn last, on top of the shadow.
        canvas.drawRoundRect(mContentRectF, mRadius, mRadius, mContentPaint);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and color filter reach only the shadow paint; the fill paint keeps its own.
        mShadowPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mShadowPaint.setColorFilter(colorFilter);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // Left and top go only to super, while right and bottom are used as extents from the
        // offset; e.g. right 200, bottom 100, dx 4, dy 6 and zero offsets give mRectF (0, 6, 196,
        // 94) and mContentRectF (0, 0, 196, 94).
        super.setBounds(left, top, right, bottom);
        mRectF = new RectF(mOffsetX, mOffsetY + mShadowDy,
            mOffsetX + right - mShadowDx, mOffsetY + bottom - mShadowDy);

        // 设置背景圆角矩形大小 避开阴影部分
        mContentRectF = new RectF(mOffsetX, mOffsetY, mOffsetX + right - mShadowDx,
            mOffsetY + bottom - mShadowDy);
    }

    /**
     * 建造者2
     *
     */
    public static class Builder2 {
        public Context context;
        public int[] colors;
        public int shadowColor;
        public int dx;
        public int dy;

        /**
         * 构造函数
         *
         * @param mContext 上下文
         */
        public Builder2(Context mContext) {
            this.context = mContext;
            // Defaults are a semi-transparent black shadow, zero offsets and a one-element color
            // array, so build always yields a solid fill.
            shadowColor = Color.parseColor("#4d000000");
            dx = 0;
            dy = 0;
            colors = new int[1];
        }

        /**
         * 设置阴影颜色
         *
         * @param mShadowColor 数据
         * @return 建造者2
         */
        public Builder2 setShadowColor(int mShadowColor) {
            shadowColor = mShadowColor;
            return this;
        }

        /**
         * 设置背景颜色
         *
         * @param radius 颜色
         * @return 建造者2
         */
        public Builder2 setColor(int radius) {
            // Overwrites the single fill color in the shared array.
            colors[0] = radius;
            return this;
        }

        /**
         * 设置阴影水平偏移余量
         *
         * @param dxValue 阴影水平偏移余量
         * @return 建造者2
         */
        public Builder2 setDx(int dxValue) {
            dx = dxValue;
            return this;
        }

        /**
         * 设置阴影垂直偏移余量
         *
         * @param dyValue 阴影垂直偏移余量
         * @return 建造者2
         */
        public Builder2 setDy(int dyValue) {
            dy = dyValue;
            return this;
        }

        /**
         * 执行创建
         *
         * @return 窗体阴影drawable
         */
        public WindowShadowDrawable build() {
            // The drawable keeps a reference to this builder's color array, so a later setColor on
            // the builder also changes that drawable's fill.
            return new WindowShadowDrawable(context, colors, shadowColor, dx, dy);
        }
    }

    public static final class Holder {
        public static final WindowShadowDrawable sInstance = new WindowShadowDrawable();
    }
}
