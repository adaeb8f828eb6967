/*
 * Base RecyclerView adapter holding its card list; setCards stores the given list itself and
 * notifies nothing.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.model.SearchCardInfo;

import java.util.List;

public abstract class SearchCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<SearchCardInfo> cards;

    public List<SearchCardInfo> getCards() {
        return this.cards;
    }

    public void setCards(List<SearchCardInfo> list) {
        this.cards = list;
    }
}
