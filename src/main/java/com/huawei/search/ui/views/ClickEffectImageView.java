/*
 * Wraps every bitmap set on the view in a state list. While the view is pressed and enabled, the
 * list shows a copy of the bitmap with a translucent dark rounded rectangle drawn on top; in other
 * states it shows the plain bitmap. The rectangle is inset by ratios of the bitmap size, or covers
 * the whole bitmap with a smaller corner radius when the fast-app flag is set. That flag is read
 * when the pressed drawable is built, so it must be set before setImageBitmap.
 */
package com.huawei.search.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.math.BigDecimal;

import unnamed.HiSearchLog;

/**
 * Image view that darkens its bitmap while pressed.
 */
public class ClickEffectImageView extends AppCompatImageView {
    /**
     * Each ratio is an exact fraction of 64, rounded to 20 places and then to float: 3/64 =
     * 0.046875, 61/64 = 0.953125 and 13/64 = 0.203125. For a 128 px bitmap the overlay spans 6 to
     * 122 on each axis, with 26 px corner radii.
     */
    public static final float LEFT_RATIO =  BigDecimal.valueOf(3L).divide(BigDecimal.valueOf(64L), 20, BigDecimal.ROUND_HALF_UP).floatValue() ;
    public static final float TOP_RATIO =  BigDecimal.valueOf(3L).divide(BigDecimal.valueOf(64L), 20, BigDecimal.ROUND_HALF_UP).floatValue();
    public static final float RIGHT_RATIO =  BigDecimal.valueOf(61L).divide(BigDecimal.valueOf(64L), 20, BigDecimal.ROUND_HALF_UP).floatValue();
    public static final float BOTTOM_RATIO =  BigDecimal.valueOf(61L).divide(BigDecimal.valueOf(64L), 20, BigDecimal.ROUND_HALF_UP).floatValue();
    public static final float RADIUS_X_RATIO =  BigDecimal.valueOf(13L).divide(BigDecimal.valueOf(64L), 20, BigDecimal.ROUND_HALF_UP).floatValue();
    public static final float RADIUS_Y_RATIO =  BigDecimal.valueOf(13L).divide(BigDecimal.valueOf(64L), 20, BigDecimal.ROUND_HALF_UP).floatValue();

    public boolean isFastAppIcon = false;

    public ClickEffectImageView(Context context) {
        super(context);
    }

    public ClickEffectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickEffectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * create press drawable
     *
     * @param drawable drawable
     * @return Drawable
     */
    public Drawable createPressDrawable(Drawable drawable) {
        try {
            // Only bitmap drawables can be copied; any other drawable is returned as it is and
            // gets no pressed look.
            if (!(drawable instanceof BitmapDrawable)) {
                return drawable;
            }
            // Drawing on a mutable copy leaves the original bitmap unchanged for the normal
            // states.
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
            Paint paint = new Paint();
            paint.setColor(0x2E000000);
            paint.setAntiAlias(true);
            Canvas canvas = new Canvas(bitmap);
            if (isFastAppIcon) {
                // The overlay covers the full bitmap, with a corner radius of 0.1718 of each side,
                // which is about 22 px for a 128 px bitmap.
                canvas.drawRoundRect(new RectF(bitmap.getWidth() * 0.0f, bitmap.getHeight() * 0.0f,
                        bitmap.getWidth() * 1.0f, bitmap.getHeight() * 1.0f), bitmap.getWidth() * 0.1718f,
                        bitmap.getHeight() * 0.1718f, paint);
            } else {
                canvas.drawRoundRect(new RectF(bitmap.getWidth() * LEFT_RATIO, bitmap.getHeight() * TOP_RATIO,
                        bitmap.getWidth() * RIGHT_RATIO, bitmap.getHeight() * BOTTOM_RATIO), bitmap.getWidth() * RADIUS_X_RATIO,
                        bitmap.getHeight() * RADIUS_Y_RATIO, paint);
            }
            return new BitmapDrawable(getContext().getResources(), bitmap);
        } catch (IllegalArgumentException e) {
            HiSearchLog.logInfo("CEIV", "createPressDrawable IllegalArgumentException", new Object[0]);
        } catch (Exception e) {
            HiSearchLog.logInfo("CEIV", "createPressDrawable Exception", new Object[0]);
        }
        // On any failure the original drawable is used for the pressed state as well.
        return drawable;
    }

    /**
     * create state drawable
     *
     * @param drawable drawable
     * @return Drawable
     */
    public StateListDrawable createStateDrawable(Drawable drawable) {
        StateListDrawable stateDrawable = new StateListDrawable();
        // States are matched in the order they are added: pressed and enabled first, then enabled,
        // and last the empty set, which matches any state, including disabled.
        stateDrawable.addState(PRESSED_ENABLED_STATE_SET, createPressDrawable(drawable));
        stateDrawable.addState(ENABLED_STATE_SET, drawable);
        stateDrawable.addState(EMPTY_STATE_SET, drawable);
        return stateDrawable;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // Passing the context's resources sets the drawable's density from the screen.
        Drawable drawable = new BitmapDrawable(getContext().getResources(), bitmap);
        setImageDrawable(createStateDrawable(drawable));
    }

    /**
     * Sets whether the icon is a fast app icon
     *
     * @param isFastAppIcon isFastAppIcon
     */
    public void setIsFastAppIcon(boolean isFastAppIcon) {
        this.isFastAppIcon = isFastAppIcon;
    }
}
