/*
 * Shows one in-app online search result as a list row. bind casts the incoming suggestion to the
 * card type, keeps it in suggestion6, hands it to the base class's bindItem and then resets the
 * horizontal padding. OnlineItemHolder builds the row: its bind fills the divider, title and logo
 * from the card's info object, then binds the action button, description and up to two sub-service
 * links. Each link opens its data URL through Open3rdUtil and, when cardInfo is set, reports the
 * click, tagged "body" for the whole row and "icon" for a sub-service.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.InnerAppOnlineInfo;
import com.huawei.search.model.suggestion.Suggestion;

import unnamed.CollectionUtils;
import unnamed.SuggestionClickListener;
import unnamed.ReportNewManager;
import unnamed.Open3rdUtil;
import unnamed.RegionUtils;
import unnamed.AlipayOnlineCard;
import unnamed.HiSearchLog;

public class InAppOnlineItemView extends InAppBaseItemView<AlipayOnlineCard> {
    /**
     * Most recently bound card; the cast in bind throws ClassCastException for any other
     * suggestion type.
     */
    public AlipayOnlineCard suggestion6;

    public InAppOnlineItemView(Context context) {
        this(context, null);
    }

    public InAppOnlineItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InAppOnlineItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public InAppOnlineItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Converts 12 dp to pixels for start and end padding and keeps the current top and bottom, so
     * the padding follows layout direction.
     */
    private void setViewPadding(Context context) {
        int padding = RegionUtils.dpToPx(context, 12);
        setPaddingRelative(padding, getPaddingTop(), padding, getPaddingBottom());
    }

    @Override
    public int getViewType(AlipayOnlineCard item) {
        // A single view type, so every item uses the same holder layout.
        return 0;
    }

    @Override
    public InAppBaseItemView<AlipayOnlineCard>.ItemViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot set to true, inflate returns parent rather than the inflated row, so
        // the holder looks up its child views starting from parent.
        View view = LayoutInflater.from(getUsedContext())
                .inflate(R.layout.inapp_online_item_layout, parent, true);
        return new OnlineItemHolder(view);
    }

    @Override
    public void bind(String query, Suggestion filterIcon, SuggestionClickListener listener) {
        super.bind(query, filterIcon, listener);
        this.suggestion6 = (AlipayOnlineCard) filterIcon;
        bindItem(this.suggestion6);
        // Runs after binding on every call, so it overrides any start or end padding set earlier.
        setViewPadding(getUsedContext());
    }

    @Override
    public boolean shouldHighlight() {
        return true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public class OnlineItemHolder extends InAppBaseItemView<AlipayOnlineCard>.ItemViewHolder {
        public ImageView logoView;
        public TextView titleView;
        public TextView alipayButton;
        public TextView descriptionView;
        public TextView subServiceOneView;
        public TextView subServiceTwoView;
        public LinearLayout subServicesLayout;
        public View dividerView;

        public OnlineItemHolder(View itemView) {
            super(itemView);
            this.logoView = itemView.findViewById(R.id.appHead);
            this.titleView = itemView.findViewById(R.id.appTitle);
            this.alipayButton = itemView.findViewById(R.id.alipay_button);
            this.descriptionView = itemView.findViewById(R.id.description);
            this.subServicesLayout = itemView.findViewById(R.id.sever_card);
            this.subServiceOneView = itemView.findViewById(R.id.sub_service_tv_one);
            this.subServiceTwoView = itemView.findViewById(R.id.sub_service_tv_two);
            this.dividerView = itemView.findViewById(R.id.spl_line_yellow_page);
        }

        public final void bindAlipayInfo(InnerAppOnlineInfo.AlipayInfo alipayInfo) {
            // The button text comes from the application singleton's resources; the button shows
            // only when getAppType() is 1 and otherwise takes no space.
            this.alipayButton.setText(HwSearchApp.getInstance().getString(R.string.home_alipay));
            this.alipayButton.setVisibility(alipayInfo.getAppType() == 1 ? View.VISIBLE : View.GONE);
            // the whole item opens the main entry
            this.itemView.setOnClickListener(v -> {
                // The URL is read when tapped; while cardInfo is null the activity still opens but
                // no click is reported.
                Open3rdUtil.openActivityByUri(getUsedContext(), alipayInfo.getDataUrl());
                if (cardInfo != null) {
                    ReportNewManager.getInstance().reportSuggestionClick(cardInfo, suggestion,
                            cardInfo.getPositionInListView(), "3010501010", "body", "",
                            alipayInfo.getTitle());
                }
            });
            this.descriptionView.setText(alipayInfo.getDescription());
            // With no sub-services the whole block is hidden and the method ends here; the
            // description has already been set.
            if (CollectionUtils.isEmpty(alipayInfo.getSubServices())) {
                subServicesLayout.setVisibility(View.GONE);
                return;
            }
            subServicesLayout.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the second slot's space reserved, so with exactly one sub-service
            // the empty slot still occupies room.
            subServiceTwoView.setVisibility(View.INVISIBLE);
            // Only indexes 0 and 1 map to views; with three sub-services the first two are shown
            // and the loop returns at index 2, ignoring the third.
            for (int i = 0; i < alipayInfo.getSubServices().size(); i++) {
                InnerAppOnlineInfo.SubService service = alipayInfo.getSubServices().get(i);
                if (i == 0) {
                    subServiceOneView.setVisibility(View.VISIBLE);
                    subServiceOneView.setText(service.getTitle());
                    subServiceOneView.setOnClickListener(view -> {
                        Open3rdUtil.openActivityByUri(getUsedContext(), service.getDataUrl());
                        if (cardInfo != null) {
                            ReportNewManager.getInstance().reportSuggestionClick(cardInfo, suggestion,
                                    cardInfo.getPositionInListView(), "3010501010", "icon", "", service.getTitle());
                        }
                    });
                } else if (i == 1) {
                    subServiceTwoView.setVisibility(View.VISIBLE);
                    subServiceTwoView.setText(service.getTitle());
                    subServiceTwoView.setOnClickListener(view -> {
                        Open3rdUtil.openActivityByUri(getUsedContext(), service.getDataUrl());
                        if (cardInfo != null) {
                            ReportNewManager.getInstance().reportSuggestionClick(cardInfo, suggestion,
                                    cardInfo.getPositionInListView(), "3010501010", "icon", "", service.getTitle());
                        }
                    });
                } else {
                    return;
                }
            }
        }

        @Override
        public void bind(AlipayOnlineCard item) {
            // Reset first because holders are reused: a previous item's sub-services or divider
            // must not stay visible when this item has fewer or none.
            this.subServiceOneView.setVisibility(View.GONE);
            this.subServiceTwoView.setVisibility(View.GONE);
            this.dividerView.setVisibility(View.GONE);
            InnerAppOnlineInfo.AlipayInfo alipayInfo = item.getAlipayInfo();
            // Without the info object only these resets apply; title, logo, button and click
            // handlers are left as they were.
            if (alipayInfo == null) {
                return;
            }
            this.dividerView.setVisibility(item.isShowDivider() ? View.VISIBLE : View.GONE);
            this.titleView.setText(alipayInfo.getTitle());
            HwSearchApp.getInstance().getEngineConfig().loadInto(this.logoView, alipayInfo.getLogoURL());
            String contentType = alipayInfo.getContentType();
            // contentType is only logged, never used for layout.
            HiSearchLog.logVerbose("InAppOnlineItemView",
                    alipayInfo.getTitle() + " contentType " + contentType);
            bindAlipayInfo(alipayInfo);

        }
    }
}
