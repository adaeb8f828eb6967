package unnamed;

import android.view.View;

/**
 * Big-image ad of the business style; binds like the big-image ad from its own layout.
 */
public class BigImageBusinessAdViewHolder extends BigImageAdViewHolder {
    public BigImageBusinessAdViewHolder(View view) {
        super(view);
    }
}
