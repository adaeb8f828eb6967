package unnamed;

import android.view.View;

/**
 * News card of the article style; binds like the gallery card from its own layout.
 */
public class ArticleCardViewHolder extends GalleryCardViewHolder {
    public ArticleCardViewHolder(View itemView) {
        super(itemView);
    }
}
