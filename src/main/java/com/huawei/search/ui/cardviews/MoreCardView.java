/*
 * Builds a full-width, wrap-height card with no elevation from an inflated layout holding a
 * divider view and a text view. The divider gets 12dp top and bottom padding, and setBottomPadding
 * can change only its bottom edge. A click on the text does nothing until a CardContentView with a
 * card config has been attached through setCardContentView. For child accounts the text color is
 * replaced when the card is built.
 */
package com.huawei.search.ui.cardviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.huawei.search.R;

import unnamed.ChildAccountUtils;
import unnamed.ColorUtils2;
import unnamed.DisplayUtils;
import unnamed.SearchReporter;

/**
 * Footer card with a "more" text; tapping the text switches the results to page 0.
 */
public class MoreCardView extends CardView implements View.OnClickListener {
    /**
     * Stays null until setCardContentView is called, and onClick ignores clicks while it or its
     * config is null.
     */
    public CardContentView cardContent;
    public Context context;
    public final View paddedView;

    public MoreCardView(Context context) {
        this(context, null);
    }

    public MoreCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoreCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        setCardElevation(0);
        // Passing this as the root attaches the layout to the card and returns the card itself, so
        // the lookups below search the inflated children.
        View grandparent = View.inflate(this.context, R.layout.fragment_item_card_more_layout, this);
        paddedView = grandparent.findViewById(R.id.layout_more_divider);
        TextView tv = grandparent.findViewById(R.id.layout_more_text);
        // The color is overridden only for child accounts; other accounts keep the color from the
        // layout.
        if (ChildAccountUtils.isChildAccount()) {
            tv.setTextColor(ColorUtils2.getColor(this.context, R.color.all_tabs_text_color));
        }
        // This is the same dimension setBottomPadding uses, so a new card looks the same as after
        // setBottomPadding(false).
        int dp12 = DisplayUtils.getDimensionPixelSize(R.dimen.dimens_width_12);
        paddedView.setPadding(0, dp12, 0, dp12);
        tv.setOnClickListener(this);
        setBackgroundResource(R.drawable.ll_bg_card_all_item_gap);
    }

    @Override
    public void onClick(View v) {
        if(cardContent != null && cardContent.getCardConfig() != null){
            cardContent.getCardConfig().updateSearchState(0);
            // The report is sent only after the state update, and only when both null checks pass.
            SearchReporter.getInstance().report("local");
        }
    }

    // When set, the bottom padding is removed.
    public void setBottomPadding(boolean only) {
        // This is null only if the layout had no view with the divider id.
        if (paddedView == null) {
            return;
        }
        int dp12 = DisplayUtils.getDimensionPixelSize(R.dimen.dimens_width_12);
        // With true, the top stays 12dp and the bottom becomes 0; with false, both sides go back
        // to 12dp.
        if (only) {
            paddedView.setPadding(0, dp12, 0, 0);
        } else {
            paddedView.setPadding(0, dp12, 0, dp12);
        }
    }

    public void setCardContentView(CardContentView cardContent) {
        this.cardContent = cardContent;
    }
}
