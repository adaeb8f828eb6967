/*
 * Implements card view behaviour by delegating background color, radius and max elevation to a
 * ShadowState stored as the host's card background, while the elevation itself lives on the host's
 * View. initialize must run first because getDelegate casts that background to ShadowState. Every
 * radius change goes through setRadius, which also recomputes the shadow padding. With compat
 * padding off the padding is zero; otherwise it comes from the radius, max elevation and
 * corner-overlap setting and is rounded up.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

public class ShadowDelegateImpl implements CardViewImpl {
    @Override
    public void initStatic() {
    }

    @Override
    public void initialize(CardViewHost cardViewHost,
            Context context, ColorStateList backgroundColor, float radius,
            float elevation, float maxElevation) {
        cardViewHost.setCardBackground(new ShadowState(backgroundColor, radius));
        View view = cardViewHost.getCardView();
        view.setClipToOutline(true);
        view.setElevation(elevation);
        // Runs the shared radius path so the state picks up the padding settings and the host gets
        // its first shadow padding.
        setRadius(cardViewHost, maxElevation);
    }

    @Override
    public void setBackgroundTint(CardViewHost cardViewHost, ColorStateList color) {
        getDelegate(cardViewHost).setColor(color);
    }

    @Override
    public ColorStateList getBackgroundTint(CardViewHost cardViewHost) {
        return getDelegate(cardViewHost).getColor();
    }

    @Override
    public void setRadius(CardViewHost cardViewHost, float radius) {
        getDelegate(cardViewHost).setRadius(radius, cardViewHost.getUseCompatPadding(), cardViewHost.getPreventCornerOverlap());
        updatePadding(cardViewHost);
    }

    @Override
    public float getRadius(CardViewHost cardViewHost) {
        return getDelegate(cardViewHost).getRadius();
    }

    @Override
    public void updatePadding(CardViewHost cardViewHost) {
        if (!cardViewHost.getUseCompatPadding()) {
            cardViewHost.setShadowPadding(0, 0, 0, 0);
            return;
        }
        float radius = getRadius(cardViewHost);
        float maxElevation = getMaxElevation(cardViewHost);
        // Math.ceil rounds each padding up to whole pixels, so 4.2 becomes 5.
        int horizontalRadius = (int) Math.ceil(RoundRectDrawable.calculateHorizontalPadding(radius, maxElevation, cardViewHost.getPreventCornerOverlap()));
        int verticalRadius = (int) Math.ceil(RoundRectDrawable.calculateVerticalPadding(radius, maxElevation, cardViewHost.getPreventCornerOverlap()));
        cardViewHost.setShadowPadding(horizontalRadius, verticalRadius, horizontalRadius, verticalRadius);

    }

    @Override
    public void setMaxElevation(CardViewHost cardViewHost, float elevation) {
        // Only the state changes here, and the padding is recomputed on the next updatePadding or
        // setRadius call.
        getDelegate(cardViewHost).setMaxElevation(elevation);
    }

    @Override
    public float getMaxElevation(CardViewHost cardViewHost) {
        return getDelegate(cardViewHost).getMaxElevation();
    }

    @Override
    public float getMinWidth(CardViewHost cardViewHost) {
        // The minimum size is twice the max elevation, for example 8 for a max elevation of 4.
        return getMaxElevation(cardViewHost) * 2.0f;
    }

    @Override
    public float getMinHeight(CardViewHost cardViewHost) {
        return getMaxElevation(cardViewHost) * 2.0f;
    }

    @Override
    public void resetRadius(CardViewHost cardViewHost) {
        // Re-applies the current radius so the padding follows changed compat-padding or overlap
        // settings.
        setRadius(cardViewHost, getRadius(cardViewHost));
    }

    @Override
    public void refreshRadius(CardViewHost cardViewHost) {
        setRadius(cardViewHost, getRadius(cardViewHost));
    }

    @Override
    public float getElevation(CardViewHost cardViewHost) {
        return cardViewHost.getCardView().getElevation();
    }

    @Override
    public void setElevation(CardViewHost cardViewHost, float elevation) {
        cardViewHost.getCardView().setElevation(elevation);
    }

    public final ShadowState getDelegate(CardViewHost cardViewHost) {
        // The cast succeeds only after initialize has set a ShadowState as the card background.
        return (ShadowState) cardViewHost.getCardBackground();
    }
}
