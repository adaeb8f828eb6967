package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of the suggestion list. The adapter's card style is the row's horizontal padding; binding
 * marks the selected row and hands the card to bind, whose default hands it to bindItem.
 */
public abstract class SuggViewHolder extends RecyclerView.ViewHolder {
    public int horizontalPadding;

    public SuggViewHolder(Context context, View itemView) {
        super(itemView);
    }

    public void setCardStyle(int padding) {
        this.horizontalPadding = padding;
    }

    public void bind(SuggCard card, int position, boolean selected, ItemClickListener2 listener) {
        itemView.setSelected(selected);
        bind(card, position, listener);
    }

    public void bind(SuggCard card, int position, ItemClickListener2 listener) {
        bindItem(card, position, listener);
    }

    public void bindItem(SuggCard card, int position, ItemClickListener2 listener) {
    }
}
