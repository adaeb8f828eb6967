/*
 * Shows a suggestion card whose items are laid out in two columns, with a title and a bottom
 * "more" link row. The link row's visibility follows the card info's bottom-visible flag.
 * bindCardData stores the card's position in a static field that item views read, sets the title
 * from a string resource, then delegates binding to the superclass. Opening the card shows the
 * link row only when a more link exists and the target package is installed; closing hides it and
 * clears the flag, so later refreshes and configuration changes rebuild the same state. A click on
 * the row notifies the card listener, then opens the link's deeplink or falls back to its URL.
 */
package com.huawei.search.ui.main.home.sugg.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.server.SuggXhsMoreLink;

import unnamed.CardEventListener;
import unnamed.HighlightUtil;
import unnamed.ContextUtil;
import unnamed.ClickType;
import unnamed.AppInstallChecker2;
import unnamed.SuggXhsCardInfo;
import unnamed.AppInstallUtil;
import unnamed.StringUtil;

/**
 * The Sugg xhs card view.
 *
 */
public class SuggXhsCardView extends SuggCusCardView {
    /**
     * Static, so one value is shared by every card instance and holds the position of whichever
     * card was bound most recently. SuggXhsItemView reads it through getPosition to tag its rows.
     */
    public static int currentPosition;
    public LinearLayout moreLinkLayout;

    /**
     * Construction method of SuggXhsCardView
     *
     * @param context  window context.
     */
    public SuggXhsCardView(Context context) {
        super(context);

        // Looks up the link row with findViewById, which depends on the card layout the superclass
        // constructor has already set up.
        initViews();
    }

    /**
     * Construction method of SuggXhsCardView
     *
     * @param context the adapterContext
     * @param attrs   the attrs
     */
    public SuggXhsCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Construction method of SuggXhsCardView
     *
     * @param context  window context.
     * @param attrs the attrs
     * @param defStyleAttr the def style int
     */
    public SuggXhsCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * get current position in item list
     *
     * @return current position
     */
    public static int getPosition() {
        return currentPosition;
    }


    @Override
    public int getItemColumnCount(String s) {
        // Returns two columns for any argument, matching the item view, which shows two items per
        // row.
        return 2;
    }

    @Override
    public void bindCardData(SuggXhsCardInfo baseCardInfo,
                                int position, SuggCardContentView contentView) {
        updateBottomVisibility();
        // Stored before the superclass binds the card, so item views bound afterwards read this
        // card's position.
        currentPosition = position;
        setTitleText(HwSearchApp.getInstance().getString(2131821668));
        super.bindCardData(baseCardInfo, position, contentView);
    }

    @Override
    public void refreshCardContent(SuggXhsCardInfo baseCardInfo) {
        super.refreshCardContent(baseCardInfo);
        // Applies the same rule as updateBottomVisibility, after the superclass has refreshed the
        // content.
        moreLinkLayout.setVisibility(mCardInfo != null && mCardInfo.isXhsBottomVisible()
                ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getDefaultItemCount(SuggXhsCardInfo info) {
        return 0;
    }

    @Override
    public void onOpenStateChanged(SearchCardInfo cardInfo) {
        super.onOpenStateChanged(cardInfo);
        if (cardInfo instanceof SuggXhsCardInfo) {
            SuggXhsCardInfo xhsCardInfo = (SuggXhsCardInfo) cardInfo;
            if (cardInfo.isOpen()) {
                // Both a more link and the installed package are needed. If either is missing,
                // neither the row nor the flag is touched, so both keep their earlier state.
                if (xhsCardInfo.getSuggXhsMoreLink() != null && AppInstallUtil.isAppInstalled("com.xingin.xhs")) {
                    moreLinkLayout.setVisibility(View.VISIBLE);
                    xhsCardInfo.setXhsBottomVisible(true);
                }
            } else {
                // Closing hides the row and clears the flag, so later calls to
                // updateBottomVisibility keep it hidden.
                moreLinkLayout.setVisibility(View.GONE);
                xhsCardInfo.setXhsBottomVisible(false);
            }
        }
    }

    public final void initViews() {
        moreLinkLayout = (LinearLayout) findViewById(R.id.xhs_more_link);
        // Clicks on the link row go to onClick, which dispatches on the view id.
        moreLinkLayout.setOnClickListener(this);
        updateBottomVisibility();
    }

    public final void openDeeplinkOrUrl(String deeplink, String url) {
        // Prefers the deeplink when the checker reports it can be opened. Otherwise it opens the
        // URL, but only if the URL is non-empty; with neither, nothing happens.
        if (AppInstallChecker2.canOpenDeeplink("com.xingin.xhs", deeplink)) {
            AppInstallChecker2.openDeeplink(HwSearchApp.getInstance(), "com.xingin.xhs", deeplink);
        } else {
            if (!TextUtils.isEmpty(url)) {
                ContextUtil.openUrl(HwSearchApp.getInstance(), url, "");
            }
        }
    }

    /**
     * Makes the center content background of the card transparent.
     *
     * @param cardInfo data
     */
    @Override
    public void setContentBackground(SearchCardInfo cardInfo) {
        super.setContentBackground(cardInfo);
        mCenterContent.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public int getMaxCloseSize() {
        return 1;
    }

    /**
     * Gets suggXhsMoreLink.
     *
     * @return the value of suggXhsMoreLink
     */
    public SuggXhsMoreLink getSuggXhsMoreLink() {
        // Returns null when no card info is bound or the bound info is of another type.
        if (mCardInfo instanceof SuggXhsCardInfo) {
            return ((SuggXhsCardInfo) mCardInfo).getSuggXhsMoreLink();
        } else {
            return null;
        }
    }

    @Override
    public int getCardLayoutId() {
        return 2131559043;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.xhs_more_link:
                if (mCardInfo instanceof SuggXhsCardInfo) {
                    SuggXhsCardInfo xhsCardInfo = (SuggXhsCardInfo) mCardInfo;
                    // Without a more link the click does nothing: no tag, no listener event, no
                    // navigation.
                    if (xhsCardInfo.getSuggXhsMoreLink() == null) {
                        return;
                    }
                    // The tag is set before the listener call, so the listener can read it from
                    // this view.
                    setTag(R.id.tag_is_simple_deeplink, "xhs_show_more");
                    if (mCardListener instanceof CardEventListener) {
                        ((CardEventListener) mCardListener).onSubViewClick(
                                this, ClickType.TYPE_MORE_STRING);
                    }
                    openDeeplinkOrUrl(
                            xhsCardInfo.getSuggXhsMoreLink().getDeeplink(), xhsCardInfo.getSuggXhsMoreLink().getUrl());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Nothing is redrawn before any card info has been bound.
        if (mCardInfo == null) {
            return;
        }
        // Re-applies the background, link row, layout, title and content, because resources may
        // resolve differently under the new configuration.
        setContentBackground(mCardInfo);
        updateBottomVisibility();
        refreshLayout();
        setTitleText(HwSearchApp.getInstance().getString(2131821668));
        if (mCardInfo instanceof SuggXhsCardInfo) {
            refreshCardContent((SuggXhsCardInfo) mCardInfo);
        }
    }

    public final void updateBottomVisibility() {
        moreLinkLayout.setVisibility(mCardInfo != null && mCardInfo.isXhsBottomVisible()
                ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitleText(String titleString) {
        // A null or empty title leaves the current text unchanged.
        if (TextUtils.isEmpty(titleString)) {
            return;
        }
        TextView titleTextView = (TextView) mTitleContainer.findViewById(R.id.card_tilte);
        titleTextView.setText(titleString);
        if (titleTextView != null) {
            // The highlighted title from the card info replaces the resource title only when it is
            // not blank.
            String sugHighLightTitle =
                    HighlightUtil.getHighlightTitle(mCardInfo, "");
            if (!StringUtil.isBlank(sugHighLightTitle)) {
                titleTextView.setText(sugHighLightTitle);
            }
        }
    }
}
