/*
 * Carries out the CardViewBackend operations by storing radius, color, shadow and elevation in the
 * card's background, a ShadowRoundRectDrawable, and reading them back from it. initialize creates
 * and installs that drawable, so it must run first; the other methods cast the background and fail
 * on any other drawable type. Radius and maximum-elevation changes end in updatePadding, which
 * copies the drawable's padding and minimum size to the host.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class RoundRectDelegate implements CardViewBackend {

    /**
     * Scratch rectangle reused by the draw hook on every draw instead of allocating one per call.
     */
    public final RectF tempBounds = new RectF();

    public final ShadowRoundRectDrawable getCardDrawable(CardViewHost cardView) {
        return (ShadowRoundRectDrawable) cardView.getCardBackground();
    }

    @Override
    public float getRadius(CardViewHost cardView) {
        return getCardDrawable(cardView).getRadius();
    }

    public final ShadowRoundRectDrawable createDrawable(Context context, ColorStateList backgroundColor,
                                                        float radius, float elevation, float maxElevation) {
        return new ShadowRoundRectDrawable(context.getResources(), backgroundColor, radius,
                elevation, maxElevation);
    }

    @Override
    public void installDrawHook() {
        // drawHook is static, so this hook applies to every ShadowRoundRectDrawable, and each
        // install replaces the previous one.
        ShadowRoundRectDrawable.drawHook = new ShadowRoundRectDrawable.DrawHook() {
            @Override
            public void draw(Canvas canvas, RectF rectF, float radius, Paint paint) {
                // For rectF 0,0,100,50 and radius 10: innerBounds is 10.5, the arc bounds run from
                // -10.5 to 10.5 around the origin, width is 79 and height is 29.
                float edgeShadowTop = -radius - 0.5F;
                float innerBounds = radius + 0.5F;
                float width = rectF.width() - 2.0F * radius - 1.0F;
                float height = rectF.height() - 2.0F * radius - 1.0F;
                if (radius >= 1.0F) {
                    RectF bounds = tempBounds;
                    bounds.set(edgeShadowTop, edgeShadowTop, innerBounds, innerBounds);
                    int saved = canvas.save();
                    // The origin moves to the top-left corner centre, 10.5,10.5 in the example.
                    // Each later translate along the rotated x axis reaches the next corner centre
                    // clockwise: 89.5,10.5, then 89.5,39.5, then 10.5,39.5. Each 90 degree
                    // rotation turns the same quarter pie outward for that corner.
                    canvas.translate(rectF.left + innerBounds, rectF.top + innerBounds);
                    canvas.drawArc(bounds, 180.0F, 90.0F, true, paint);
                    canvas.translate(width, 0.0F);
                    canvas.rotate(90.0F);
                    canvas.drawArc(bounds, 180.0F, 90.0F, true, paint);
                    canvas.translate(height, 0.0F);
                    canvas.rotate(90.0F);
                    canvas.drawArc(bounds, 180.0F, 90.0F, true, paint);
                    canvas.translate(width, 0.0F);
                    canvas.rotate(90.0F);
                    canvas.drawArc(bounds, 180.0F, 90.0F, true, paint);
                    // Restoring undoes the translations and rotations, so the strips below use the
                    // rectangle's own coordinates.
                    canvas.restoreToCount(saved);
                    // The top and bottom strips reach one pixel into each corner arc, 9.5 to 90.5
                    // in the example, so the pieces overlap.
                    canvas.drawRect(rectF.left + innerBounds - 1.0F, rectF.top, rectF.right - innerBounds + 1.0F,
                            rectF.top + innerBounds, paint);
                    canvas.drawRect(rectF.left + innerBounds - 1.0F, rectF.bottom - innerBounds,
                            rectF.right - innerBounds + 1.0F, rectF.bottom, paint);
                }

                // The middle band is drawn in every case; with a radius below 1 no corners are
                // drawn, and this band alone covers nearly the whole rectangle.
                canvas.drawRect(rectF.left, rectF.top + radius, rectF.right, rectF.bottom - radius, paint);
            }
        };
    }

    @Override
    public void setRadius(CardViewHost cardView, float radius) {
        getCardDrawable(cardView).setRadius(radius);
        this.updatePadding(cardView);
    }

    @Override
    public void initialize(CardViewHost cardView, Context context, ColorStateList backgroundColor,
                           float radius, float elevation, float maxElevation) {
        ShadowRoundRectDrawable background = this.createDrawable(context, backgroundColor, radius, elevation, maxElevation);
        // The radius passed in is replaced by the host's current radius before the drawable is
        // installed.
        background.setRadius(cardView.getRadius());
        cardView.setBackgroundDrawable(background);
        this.updatePadding(cardView);
    }

    @Override
    public void releaseDrawable(CardViewHost cardView) {
    }

    @Override
    public void setBackgroundColor(CardViewHost cardView, ColorStateList color) {
        getCardDrawable(cardView).setColor(color);
    }

    @Override
    public float getShadowSize(CardViewHost cardView) {
        return getCardDrawable(cardView).getShadowSize();
    }

    @Override
    public void setShadowSize(CardViewHost cardView, float shadowSize) {
        getCardDrawable(cardView).setShadowSize(shadowSize);
    }

    @Override
    public void setMaxElevation(CardViewHost cardView, float maxElevation) {
        getCardDrawable(cardView).setMaxElevation(maxElevation);
        this.updatePadding(cardView);
    }

    @Override
    public float getElevation(CardViewHost cardView) {
        return getCardDrawable(cardView).getElevation();
    }

    @Override
    public ColorStateList getBackgroundColor(CardViewHost cardView) {
        return getCardDrawable(cardView).getColor();
    }

    @Override
    public void updatePadding(CardViewHost cardView) {
        Rect shadowPadding = new Rect();
        getCardDrawable(cardView).getPadding(shadowPadding);
        // Minimum sizes are rounded up, so 20.2 becomes 21 and the host never gets less than the
        // drawable reports.
        int minWidth = (int) Math.ceil(this.getMinWidth(cardView));
        int minHeight = (int) Math.ceil(this.getMinHeight(cardView));
        cardView.setMinWidthHeightInternal(minWidth, minHeight);
        cardView.setShadowPadding(shadowPadding.left, shadowPadding.top, shadowPadding.right, shadowPadding.bottom);
    }

    @Override
    public float getMinWidth(CardViewHost cardView) {
        return getCardDrawable(cardView).getMinWidth();
    }

    @Override
    public float getMinHeight(CardViewHost cardView) {
        return getCardDrawable(cardView).getMinHeight();
    }

    @Override
    public void refreshDelegate(CardViewHost cardView) {
        this.getCardDrawable(cardView).setRadius(cardView.getRadius());
        this.updatePadding(cardView);
    }
}
