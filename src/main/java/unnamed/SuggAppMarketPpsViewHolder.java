/*
 * Binds a suggestion card to a SuggAppMarketPpsItemView row, passing along the padding set by
 * setCardStyle and the click listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.huawei.search.ui.main.home.sugg.view.SuggAppMarketPpsItemView;

public class SuggAppMarketPpsViewHolder extends SuggViewHolder {
    public SuggAppMarketPpsViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bindItem(SuggCard card, int position, ItemClickListener2 listener) {
        // Any other view type leaves the row unbound, without error.
        if (itemView instanceof SuggAppMarketPpsItemView) {
            ((SuggAppMarketPpsItemView) itemView).bindData(card, horizontalPadding, listener);
        }
    }
}
