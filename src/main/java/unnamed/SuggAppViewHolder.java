/*
 * Binds a suggestion card to a SuggAppItemView row with the horizontal padding from setCardStyle
 * and the click listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.huawei.search.ui.main.home.sugg.view.SuggAppItemView;

public class SuggAppViewHolder extends SuggViewHolder {
    public SuggAppViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bindItem(SuggCard card, int position, ItemClickListener2 listener) {
        // A view of another type is left unbound.
        if (itemView instanceof SuggAppItemView) {
            ((SuggAppItemView) itemView).bindData(card, horizontalPadding, listener);
        }
    }
}
