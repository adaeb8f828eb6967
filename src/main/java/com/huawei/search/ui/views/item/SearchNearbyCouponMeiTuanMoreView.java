/*
 * Renders the footer row of a nearby-coupon card as one label that opens a link. The constructor
 * inflates the layout, finds the label and colours it, then applies side padding. bindData stores
 * the listener and the card's link, and the link decides whether the label reacts to clicks. A
 * click opens the stored link with the suggestion's query, then reports it as an event to a
 * CardEventListener or as an item click to any other listener.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.huawei.hms.hbm.sdk.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.utils.UiUtil;

import unnamed.CardEventListener;
import unnamed.ClickType;
import unnamed.ContextUtil;
import unnamed.NearbyCouponMeiTuanData;
import unnamed.SearchItemListener;

/**
 * 周边服务更多卡片
 */
public class SearchNearbyCouponMeiTuanMoreView extends SearchBaseItemView {
    public TextView moreLabel;
    public String moreLink;

    /**
     * 卡片view
     *
     * @param context 上下文
     */
    public SearchNearbyCouponMeiTuanMoreView(Context context) {
        super(context, null);
        // setup runs inside the constructor, so initViews and isPaddingEnabled run before any
        // subclass constructor body; an override of them cannot rely on the subclass's own fields
        // yet.
        setup(context);
    }

    private void setViewPadding(Context context) {
        // 12 dp is converted to pixels for the screen density, e.g. 36 px at density 3.0, and
        // applied at start and end while top and bottom padding keep their current values.
        int margin = ContextUtil.dpToPx(context, 12);
        setPaddingRelative(margin, getPaddingTop(), margin, getPaddingBottom());
    }

    public final void setup(Context context) {
        initViews();
        // isPaddingEnabled returns true here, so the side padding applies unless a subclass
        // overrides it.
        if (isPaddingEnabled()) {
            setViewPadding(context);
        }
    }

    public void bindData(String query, NearbyCouponMeiTuanData cardData, SearchItemListener listener) {
        super.bindData(query, cardData, listener);
        this.listener = listener;
        // cardData is dereferenced without a check, so it must not be null; the link it returns
        // decides whether clicks are handled.
        setMoreLink(cardData.getMoreLink());
    }

    /**
     * A null or empty link clears any link and listener set before, so the label does nothing
     * when clicked.
     */
    public final void setMoreLink(String moreLink) {
        if (TextUtils.isEmpty(moreLink)) {
            this.moreLink = null;
            moreLabel.setOnClickListener(null);
            return;
        }
        this.moreLink = moreLink;
        moreLabel.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return 2131558986;
    }

    public void updateTextColor() {
        // Compact mode, or UiUtil.isWallpaperBlurSupported false, uses the base colour, which is
        // replaced only in dark mode. Otherwise the fixed secondary dark colour is used.
        if (isCompact() || !UiUtil.isWallpaperBlurSupported(getContext())) {
            moreLabel.setTextColor(getResources().getColor(2131101158));
            if (!UiUtil.isDarkMode(getContext())) {
                return;
            }
            moreLabel.setTextColor(getResources().getColor(2131101213));
        } else {
            moreLabel.setTextColor(getResources().getColor(R.color.emui_color_text_secondary_dark));
        }
    }

    public void initViews() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        moreLabel = findViewById(R.id.footer_label);
        // The colour is chosen once, at inflation, from the compact and dark-mode state at that
        // moment.
        updateTextColor();
    }

    public boolean isPaddingEnabled() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // findViewById returns null when the layout has no footer_label, and a click then does
        // nothing.
        if (moreLabel == null) {
            return;
        }
        // Opens through the application instance rather than this view's context, passing the
        // bound suggestion's query, so a suggestion must be bound before a click arrives.
        ContextUtil.openUrl(HwSearchApp.getInstance(), moreLink, suggestion.getSuggestionQuery());
        // A CardEventListener gets the more event instead of the item-click report; any other
        // listener gets onItemClick with the last flag true.
        if (listener != null) {
            if (listener instanceof CardEventListener) {
                ((CardEventListener) listener).onEvent(v, ClickType.TYPE_MORE_STRING);
            } else {
                // 点击更多上报
                listener.onItemClick(this, suggestion, query, positionInListView, true);
            }
        }
    }
}
