package unnamed;

import android.view.View;

/**
 * News card of the banner style; binds like the gallery card from its own layout.
 */
public class BannerCardViewHolder extends GalleryCardViewHolder {
    public BannerCardViewHolder(View itemView) {
        super(itemView);
    }
}
