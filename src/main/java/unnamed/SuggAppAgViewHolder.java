/*
 * Binds a suggestion card to an app item view, passing the inherited horizontalPadding along with
 * the click listener and index.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.huawei.search.ui.main.home.sugg.view.SuggAppAgItemView;

public class SuggAppAgViewHolder extends SuggViewHolder {
    public SuggAppAgViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bindItem(SuggCard agl, int newIndex, ItemClickListener2 itemClickListener) {
        // Any other item view type leaves the row unbound.
        if (itemView instanceof SuggAppAgItemView) {
            ((SuggAppAgItemView) itemView).bindAgData(agl, horizontalPadding, itemClickListener, newIndex);
        }
    }
}
