/*
 * Binds the card's package name and first suggestion to a SuggAssWordItemView row, with the
 * holder's padding and the click listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.huawei.search.ui.main.home.sugg.view.SuggAssWordItemView;

public class SuggAssWordViewHolder extends SuggViewHolder {
    public SuggAssWordViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    /**
     * The card must hold at least one suggestion, since an empty list makes get(0) throw.
     */
    @Override
    public void bindItem(SuggCard card, int position, ItemClickListener2 listener) {
        // Binds the first suggestion of the card, like the best-match rows.
        if (itemView instanceof SuggAssWordItemView) {
            ((SuggAssWordItemView) itemView).bindWithPadding(card.getPackageName(), card.getSuggestionList().get(0),
                horizontalPadding, listener);
        }
    }
}
