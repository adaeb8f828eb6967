/*
 * Binds the first suggestion of a card, its package name, the holder's horizontal padding and the
 * click listener to the item view; views of any other type are left unbound.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.huawei.search.ui.main.home.sugg.view.SuggBestNewsItemView;

public class SuggBestNewsViewHolder extends SuggViewHolder {
    public SuggBestNewsViewHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void bind(SuggCard suggCard, int i, ItemClickListener2 itemClickListener) {
        View view = this.itemView;
        if (view instanceof SuggBestNewsItemView) {
            ((SuggBestNewsItemView) view).bindWithPadding(suggCard.getPackageName(),
                    suggCard.getSuggestionList().get(0), this.horizontalPadding, itemClickListener);
        }
    }
}
