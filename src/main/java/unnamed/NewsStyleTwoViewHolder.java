package unnamed;

import android.view.View;

/**
 * News row of the fixed news list in the second style; binds like the first from its own layout.
 */
public class NewsStyleTwoViewHolder extends NewsStyleOneViewHolder {
    public NewsStyleTwoViewHolder(View itemView) {
        super(itemView);
    }
}
