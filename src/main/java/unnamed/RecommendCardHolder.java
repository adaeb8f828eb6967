/*
 * List view holder that fills its content container with a flow layout of recommended words. Each
 * bind discards earlier children and builds a fresh layout and DocWordAdapter; words, card id,
 * title and position are set only for RelatedRecommendCard actions.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.openalliance.ad.R;
import com.huawei.search.model.server.TextAction;
import com.huawei.search.model.server.TopicCard;
import com.huawei.search.ui.views.RecommendFlowLayout;

public class RecommendCardHolder extends NewsActionHolder {
    public Context context;

    public WordCallback listener;

    public RecommendFlowLayout recommendFlowLayout;

    public DocWordAdapter adapter;

    public RecommendCardHolder(Context context, View itemView, WordCallback listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        // Must run in the constructor so contentView is set before bindAction checks it.
        initItemView();
    }

    @Override
    public void bindAction(TextAction textAction, int position, TopicCard card) {
        // If the view was not found or is not a container, binding does nothing.
        if (!(contentView instanceof ViewGroup)) {
            return;
        }
        ViewGroup formItemProgress = (ViewGroup) contentView;
        // Removing earlier children stops a rebind from stacking a second flow layout.
        formItemProgress.removeAllViews();
        recommendFlowLayout = new RecommendFlowLayout(this.context);
        recommendFlowLayout.setLineHeight(R.dimen.ui_24_dp);
        adapter = new DocWordAdapter();
        // Other action types get an adapter with no items or params set.
        if (textAction instanceof RelatedRecommendCard) {
            RelatedRecommendCard relatedRecommendCard = (RelatedRecommendCard) textAction;
            adapter.setItems(relatedRecommendCard.getWordList());
            adapter.setParams(this.listener, relatedRecommendCard.getCardId(), relatedRecommendCard.getCardTitle(), position);
        }
        recommendFlowLayout.setAdapter(adapter);
        formItemProgress.addView(recommendFlowLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public final void initItemView() {
        this.contentView = itemView.findViewById(2131363428);
    }
}
