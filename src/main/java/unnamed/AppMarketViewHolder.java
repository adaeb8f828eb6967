/*
 * Binds a suggestion card to its row view and hands all the work to the market item view when the
 * row is of that type.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.huawei.search.ui.main.home.sugg.view.SuggAppMarketAgItemView;

public class AppMarketViewHolder extends SuggViewHolder {
    public AppMarketViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bindItem(SuggCard suggCard, int position, ItemClickListener2 clickListener) {
        // Any other view type leaves the row unbound, so no data or click listener is attached.
        if (this.itemView instanceof SuggAppMarketAgItemView) {
            SuggAppMarketAgItemView appMarketAgView = (SuggAppMarketAgItemView) this.itemView;
            appMarketAgView.bindMarketAgData(suggCard, this.horizontalPadding, position, clickListener);
        }
    }
}
