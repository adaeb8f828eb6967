/*
 * Data-binding base for a result row: it holds the row's three LinearLayout containers and its
 * title and subtitle HwTextViews, plus the stateModel and viewModel binding variables. Subclasses
 * supply setCardItem, and setCard wraps a bare ExploreCard in a new CardHolder and forwards it
 * there.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ResultItemBinding extends ViewDataBinding {
    public final LinearLayout centerContainer;
    public final LinearLayout leftContainer;
    public final LinearLayout rightContainer;
    public final HwTextView subtitleView;
    public final HwTextView titleView;
    public NewsBoxViewModel stateModel;
    public CardHolder viewModel;

    public ResultItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                LinearLayout centerContainer,
                                LinearLayout leftContainer, LinearLayout rightContainer, HwTextView subtitleView,
                                HwTextView subtitleView2, HwTextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.centerContainer = centerContainer;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    /** Binds the card shown by this row. */
    public abstract void setCardItem(CardHolder cardItem);

    /** Binds a bare card, held the way setCardItem takes it. */
    public void setCard(ExploreCard card) {
        // A fresh CardHolder is built on every call, so each bind gets its own holder rather than
        // one carried over from an earlier card.
        CardHolder cardItem = new CardHolder();
        cardItem.setCard(card);
        setCardItem(cardItem);
    }
}
