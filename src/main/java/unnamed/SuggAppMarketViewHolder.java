/*
 * Binds a suggestion card to a SuggAppMarketItemView row with the holder's horizontal padding and
 * the click listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.huawei.search.ui.main.home.sugg.view.SuggAppMarketItemView;

public class SuggAppMarketViewHolder extends SuggViewHolder {
    public SuggAppMarketViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bindItem(SuggCard card, int position, ItemClickListener2 listener) {
        // Another view type leaves the row as it was.
        if (itemView instanceof SuggAppMarketItemView) {
            ((SuggAppMarketItemView) itemView).bindData(card, horizontalPadding, listener);
        }
    }
}
