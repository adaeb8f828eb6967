package unnamed;

import android.view.View;

/**
 * News card of the video style; binds like the gallery card from its own layout.
 */
public class VideoCardViewHolder extends GalleryCardViewHolder {
    public VideoCardViewHolder(View itemView) {
        super(itemView);
    }
}
