package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The card view as its shadow/corner delegates see it.
 */
public interface CardViewHost {
    Drawable getCardBackground();

    void setCardBackground(Drawable drawable);

    View getCardView();

    boolean getUseCompatPadding();

    boolean getPreventCornerOverlap();

    void setShadowPadding(int left, int top, int right, int bottom);

    void setMinWidthHeightInternal(int width, int height);
}
