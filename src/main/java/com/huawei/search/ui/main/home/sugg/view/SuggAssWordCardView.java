/*
 * Shows a card of associated-word suggestions with a fold arrow. bindTitleAndCard is the entry
 * point: it stores the card, resets the views and the arrow through resetCard, and sets the header
 * text. bindCardData then picks how many suggestions to show, three when folded and up to ten when
 * open. addSuggestionViews creates one item view for each suggestion shown.
 */
package com.huawei.search.ui.main.home.sugg.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.openalliance.ad.R;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.utils.UiUtil;

import java.util.List;

import unnamed.CardEventListener;
import unnamed.ContextUtil;
import unnamed.HighlightUtil;
import unnamed.StringUtil;

/**
 * Suggest ass word card view
 *
 */
public class SuggAssWordCardView extends SuggCusCardView {
    /**
     * Hides the parent's field of the same name, so super.cardInfo and this field are two separate
     * references; resetCard clears the parent's one but reads this one.
     */
    public SearchCardInfo cardInfo;

    public SuggAssWordCardView(Context context) {
        this(context, null);
    }

    public SuggAssWordCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuggAssWordCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int getArrowDrawable() {
        return 2131231886;
    }

    /**
     * Resizes moreIcon in place with one of two width and height pairs; if it has no layout params
     * yet, nothing changes.
     */
    private void setMoreIvParams(boolean isNotNarrow) {
        ViewGroup.LayoutParams layoutParams = moreIcon.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        if (isNotNarrow) {
            layoutParams.width = getResources().getDimensionPixelSize(2131166456);
            layoutParams.height = getResources().getDimensionPixelSize(2131166442);
        } else {
            layoutParams.width = getResources().getDimensionPixelSize(2131166438);
            layoutParams.height = getResources().getDimensionPixelSize(2131166458);
        }
    }

    public final void addSuggestionViews(
        String packageName, CardEventListener cardEventListener, List<Suggestion> suggestions, int position, int showCount) {
        // Shows at most showCount items. Example: with five suggestions and showCount 3, items 0
        // to 2 get positions position to position+2, and item 2 hides its divider because it is
        // the last one.
        int showNum = Math.min(suggestions.size(), showCount);
        for (int i = 0; i < showNum; i++) {
            Suggestion suggestion = suggestions.get(i);
            SuggAssWordItemView previewItemView = new SuggAssWordItemView(getContext());
            previewItemView.bindSuggestion(packageName, suggestion, cardEventListener, position + i);
            contentLayout.addView(previewItemView);
            if (i == Math.min(suggestions.size(), showCount) - 1) {
                previewItemView.hideDivider();
            }
        }
    }

    public final void bindCardData(SearchCardInfo cardInfo, CardEventListener cardEventListener, int position) {
        int defaultShowCount = 3;
        int maxCount = 10;

        // The card is stamped with the default count and a fixed package name, and that package
        // name is what each item view receives below.
        cardInfo.setDefaultCount(defaultShowCount);
        cardInfo.setPackageName("ass_suggestion");
        super.cardInfo = cardInfo;

        List<Suggestion> suggestions = super.cardInfo.getSuggestionList();

        int showCount = suggestions.size();
        if (showCount > defaultShowCount) {
            // Example: seven suggestions show three when closed and seven when open, and twelve
            // show ten when open. With three or fewer, all are shown and the arrow is hidden.
            showCount = cardInfo.isOpen() ? Math.min(showCount, maxCount) : defaultShowCount;
            moreIcon.setVisibility(VISIBLE);
            setMoreIvParams(true);
            moreIcon.setImageResource(getArrowDrawable());
            ContextUtil.setMargins(moreIcon, 0, 0, UiUtil.getDimensionPixelSize(R.dimen.ui_24_dp), 0);
        } else {
            moreIcon.setVisibility(GONE);
        }

        addSuggestionViews(cardInfo.getPackageName(), cardEventListener, suggestions, position, showCount);
    }

    public void bindTitleAndCard(SearchCardInfo cardInfo, CardEventListener eventListener, int position) {
        // Stored before resetCard because resetCard reads this field's open state to set the
        // arrow.
        this.cardInfo = cardInfo;
        resetCard();
        TextView itemDisplayView = (TextView) headerLayout.findViewById(2131362225);
        // A fixed header text is set first and replaced only by a non-empty highlighted title.
        itemDisplayView.setText(getResources().getText(2131821666));
        if (itemDisplayView != null) {
            String displayName = HighlightUtil.getHighlightTitle(cardInfo, "");
            if (!StringUtil.isEmpty(displayName)) {
                itemDisplayView.setText(displayName);
            }
        }
        bindCardData(this.cardInfo, eventListener, position);
    }

    /**
     * reset card
     */
    public void resetCard() {
        // Clears the parent's card reference and all item views, and hides the arrow until
        // bindCardData decides whether it is needed.
        super.cardInfo = null;
        contentLayout.removeAllViews();
        moreIcon.setVisibility(GONE);
        ObjectAnimator oa;
        // isFolded follows the card's open state, so the flag and the arrow agree after a
        // rebind.
        if (cardInfo != null && cardInfo.isOpen()) {
            oa = ObjectAnimator.ofFloat(moreIcon, "rotationX", 0, 180);
            isFolded = false;
        } else {
            oa = ObjectAnimator.ofFloat(moreIcon, "rotationX", 180, 0);
            isFolded = true;
        }
        oa.setRepeatCount(0);
        // A zero duration makes the animator jump straight to its end value, so an open card's
        // arrow ends at 180 degrees and a folded one at 0, with no visible motion.
        oa.setDuration(0);
        oa.start();
    }
}
