/*
 * Binds a medal card: a suggestion line, a SearchMedalCountItemView set up with the card's package
 * name, and an expand icon that folds or unfolds that item. Clicks on the item and on the icon are
 * forwarded to homeMedalClickListener as report events carrying packageName. When no listener is
 * set, item clicks are logged and dropped, and icon clicks go unreported. The expanded flag is
 * shared between the icon handler and each rebind.
 */
package com.huawei.search.ui.main.recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.search.R;
import com.huawei.search.model.server.MedalCountCardInfo;
import com.huawei.search.ui.views.item.SearchMedalCountItemView;
import com.huawei.search.utils.UiUtil;

import unnamed.ClickType;
import unnamed.MedalData;
import unnamed.Logger;
import unnamed.MedalClickListener;

/**
 * 神兵推荐卡片
 */
public class MedalTopicCardView extends LinearLayout {
    public ImageView expandIcon;
    public SearchMedalCountItemView medalCountItem;
    /**
     * Fold state, toggled by the icon handler; it starts folded.
     */
    public boolean expanded = false;
    /**
     * Read when a click happens, so a listener set after binding still receives events.
     */
    public MedalClickListener homeMedalClickListener;
    public String packageName;
    public TextView suggestionView;

    public MedalTopicCardView(Context context) {
        this(context, null);
    }

    public MedalTopicCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MedalTopicCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_topic_card_medal_view, this);
        suggestionView = view.findViewById(R.id.suggestion);
        expandIcon = view.findViewById(R.id.expandIcon);
        medalCountItem = view.findViewById(R.id.medalCountItemView);
    }

    /**
     * packageName is empty when the card info is missing. The current expanded state goes to
     * setup, so a rebind keeps the fold state.
     */
    public void bindCardInfo(MedalData medalData) {
        suggestionView.setText(medalData.getSuggestionText6());
        MedalCountCardInfo cardInfo = medalData.getMedalCountCardInfo();
        packageName = cardInfo != null ? cardInfo.getPackageName() : "";
        medalCountItem.setBackgroundResource(UiUtil.getCardBackground());

        medalCountItem.setup(packageName, medalData, new MedalClickListener() {
            @Override
            public void onClickEvent(View view, ClickType clickType, String subItemId, String subItemText) {
                if (homeMedalClickListener == null) {
                    Logger.info("MedalTopicCardView", "mHomeMedalClickListener is null");
                    return;
                }

                // trigger falls back to an empty string when the card info is missing; position is
                // "0" only for sub-item clicks and empty otherwise.
                String trigger = cardInfo != null ? cardInfo.getUrl() : "";
                String position = "";
                if (clickType == ClickType.TYPE_CLICK_SUB_ITEM) {
                    position = "0";
                }
                homeMedalClickListener.reportClickEvent(clickType.getValue(), position,
                    subItemId, packageName, subItemText, trigger);
            }
        }, expanded);

        expandIcon.setVisibility(medalData.showExpandIcon() ? VISIBLE : GONE);
        expandIcon.setOnClickListener(v -> {
            // handleExpandClick gets the state from before the toggle, and the flag is flipped
            // afterwards, so the report below names the new state: going from folded reports an
            // expand labelled 展开.
            medalCountItem.handleExpandClick(expandIcon, expanded, null);
            medalCountItem.requestLayout();
            expanded = !expanded;
            ClickType clickType = expanded ? ClickType.TYPE_CLICK_EXPAND : ClickType.TYPE_CLICK_RETRACT;
            String subItemText = expanded ? "展开" : "折叠";
            if (homeMedalClickListener != null) {
                homeMedalClickListener.reportClickEvent(clickType.getValue(),
                    "", subItemText, packageName, "", "");
            }
        });
    }

    public void setHomeMedalClickListener(MedalClickListener homeMedalClickListener) {
        this.homeMedalClickListener = homeMedalClickListener;
    }
}
