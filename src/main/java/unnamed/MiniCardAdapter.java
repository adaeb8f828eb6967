/*
 * Binds each position to a card through cardIndex, loads the card's large image, and marks the
 * card selected when its card index equals currentIndex. A click reports the click, opens the
 * card's detail URL and reports the item. setData and setCurrentIndex each redraw the whole row.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.ImageInfo;
import com.huawei.search.model.server.MiniCard;
import com.huawei.search.model.server.ShoppingProductIcon;

import java.util.List;
import java.util.Optional;

/**
 * Horizontal row of mini cards (image, title, subtitle). In cyclic mode the row starts at
 * startIndex and wraps around the list; the current index marks the selected card.
 */
public class MiniCardAdapter extends RecyclerView.Adapter<MiniCardAdapter.MiniHolder> {
    public List<MiniCard> cards;
    public int startIndex;
    public boolean cyclic;
    /**
     * A card index, not a position; -1 matches no card, so nothing is selected until it is set.
     */
    public int currentIndex = -1;

    public static class MiniHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;
        public final TextView subTitle;

        /**
         * Builds the image, title and subtitle views in code, stacked top to bottom in the root.
         */
        public MiniHolder(LinearLayout root) {
            super(root);
            image = new ImageView(root.getContext());
            title = new TextView(root.getContext());
            subTitle = new TextView(root.getContext());
            root.setOrientation(LinearLayout.VERTICAL);
            root.addView(image);
            root.addView(title);
            root.addView(subTitle);
        }
    }

    public void setData(List<MiniCard> cards, int startIndex, boolean cyclic) {
        this.cards = cards;
        this.startIndex = startIndex;
        this.cyclic = cyclic;
        notifyDataSetChanged();
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
        notifyDataSetChanged();
    }

    /**
     * With startIndex 3, five cards and position 4, cyclic mode gives (3 + 4) % 5 = 2; the modulo
     * needs a non-empty list.
     */
    public final int cardIndex(int position) {
        return cyclic ? (startIndex + position) % cards.size() : position;
    }

    @Override
    public MiniHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MiniHolder(new LinearLayout(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(MiniHolder holder, int position) {
        int index = cardIndex(position);
        MiniCard card = cards.get(index);
        holder.title.setText(card.getTitle());
        holder.subTitle.setText(card.getSubTitle());
        // An empty URL when the card has no image or no large variant.
        String url = Optional.ofNullable(card.getImage()).map(ImageInfo::getLarge)
                .map(ShoppingProductIcon::getUrl).orElse("");
        HwSearchApp.getInstance().getEngineConfig().load(holder.image, url);
        holder.itemView.setSelected(index == currentIndex);
        holder.itemView.setOnClickListener(v -> {
            ExposureUtil.reportClick(card.getDetailUrl());
            ExposureUtil.jumpToDetail(card.getDetailUrl());
            // The reported position is one-based: card index 0 is sent as 1.
            ReporterManager.getInstance().reportItemClick(2, index + 1, -1, card.getTitle());
        });
    }

    @Override
    public int getItemCount() {
        // A null list, before setData, shows no items.
        return cards == null ? 0 : cards.size();
    }
}
