package unnamed;

import android.content.Context;
import android.view.View;

import com.huawei.search.ui.main.home.sugg.view.SuggCardContentView;
import com.huawei.search.ui.main.home.sugg.view.SuggCusCardView;

/**
 * Row of a custom card: the card's result info is drawn by SuggCusCardView with the adapter's
 * shared content view.
 */
public class SuggCusCardViewHolder extends SuggViewHolder {
    public final SuggCardContentView contentView;

    public SuggCusCardViewHolder(Context context, View itemView, SuggCardContentView contentView) {
        super(context, itemView);
        this.contentView = contentView;
    }

    @Override
    public void bindItem(SuggCard card, int position, ItemClickListener2 listener) {
        if (itemView instanceof SuggCusCardView && card.getSearchCardInfo() != null) {
            ((SuggCusCardView) itemView).bind(card.getSearchCardInfo(), position, horizontalPadding, contentView);
        }
    }
}
