/*
 * Binds a suggestion card to a SuggAppPpsItemView row with the holder's horizontal padding and the
 * click listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.huawei.search.ui.main.home.sugg.view.SuggAppPpsItemView;

public class SuggAppPpsViewHolder extends SuggViewHolder {
    public SuggAppPpsViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bindItem(SuggCard card, int position, ItemClickListener2 listener) {
        // The cast runs only after the type check passes, so a different layout is skipped.
        if (itemView instanceof SuggAppPpsItemView) {
            ((SuggAppPpsItemView) itemView).bindData(card, horizontalPadding, listener);
        }
    }
}
