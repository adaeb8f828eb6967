package unnamed;

import android.view.View;

/**
 * News card of the live style; binds like the gallery card from its own layout.
 */
public class LiveCardViewHolder extends GalleryCardViewHolder {
    public LiveCardViewHolder(View itemView) {
        super(itemView);
    }
}
