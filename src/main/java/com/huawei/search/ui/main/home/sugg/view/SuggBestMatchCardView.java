/*
 * Builds the home page best match card, whose layout depends on the card type: a row of app items,
 * a list of news items, a row of FA items, or a single contact or file item. Row layouts cap the
 * item count through getShowNum and fill leftover slots with a weighted Space, so each item keeps
 * the same width. Long-pressing a lone plain app item opens an app popup. The card keeps that one
 * popup in bestMatchPopup and dismisses it when it loses focus or a new one is shown.
 */
package com.huawei.search.ui.main.home.sugg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Space;

import com.huawei.search.model.suggestion.AppSuggestionData;
import com.huawei.search.model.suggestion.FaSuggestion;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.main.home.bean.SearchParams;
import com.huawei.search.ui.views.item.SearchFileItemView;
import com.huawei.search.utils.UiUtil;

import java.util.List;

import unnamed.AgSuggestion;
import unnamed.AppSuggestionPopup;
import unnamed.CardEventListener;
import unnamed.CardInfo;
import unnamed.CollectionUtil;
import unnamed.ContextUtil;
import unnamed.Logger;
import unnamed.PpsSuggestion;
import unnamed.ReportManager;
import unnamed.ResourceUtil;
import unnamed.SearchResultListener;

/**
 * Home page best match card
 *
 */
public class SuggBestMatchCardView extends SuggBaseCardView implements SearchResultListener {
    /**
     * Holds at most the last popup shown; dismissPopup nulls it after dismissing.
     */
    public AppSuggestionPopup bestMatchPopup;

    public SuggBestMatchCardView(Context context) {
        this(context, null);
    }

    public SuggBestMatchCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuggBestMatchCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Get Apps to be display
     *
     * @return the number of apps
     */
    private int getShowNum() {
        // The phone count applies only when both checks are false; a tablet or a folded device
        // gets the larger count.
        if (!ContextUtil.isTablet() && !ContextUtil.isFolded()) {
            // The number of apps displayed on mobile screen is 4
            return 4;
        }
        // The number of apps displayed on other screens is 5
        return 5;
    }

    public final void showAppPopup(View view, AppSuggestionData suggestionData) {
        // Any popup still showing is closed first, so only one popup is open at a time.
        dismissPopup();

        bestMatchPopup = new AppSuggestionPopup(view.getContext(), suggestionData);
        String querySource = "";
        String channelId = "";
        String resultSearchId = "";
        // Without search params, the report goes out with an empty query source, channel and
        // search id.
        SearchParams searchParams = ReportManager.getInstance().getSearchParams();
        if (searchParams != null) {
            Logger.d("SuggBestMatchCardView", "searchParams is not null.Update qs,cl,sid info.");
            querySource = searchParams.getQuerySource();
            channelId = searchParams.getChannelKey();
            resultSearchId = searchParams.getResultSearchId();
        }
        Logger.d("SuggBestMatchCardView", "report qs:" + querySource + ";cl:" + channelId + ";sid:" + resultSearchId);
        bestMatchPopup.reportExposure("12", querySource, channelId, resultSearchId,
            "7");
        // Anchor to the inner view if present, else to the item view itself
        View targetView = view.findViewById(2131362869);
        if (targetView == null) {
            bestMatchPopup.showAt(view);
        } else {
            bestMatchPopup.showAt(targetView);
        }
    }

    @Override
    public void onResultItemLongClick(View view, Suggestion suggestion) {
        // Other suggestion types get no popup.
        if (suggestion instanceof AppSuggestionData) {
            showAppPopup(view, (AppSuggestionData)suggestion);
        }
    }

    /**
     * Rebuilds the content from scratch. An empty list or an unknown card type leaves the card
     * empty, and neither case sets the content background.
     */
    public void bindCardData(CardInfo cardInfo, int position, CardEventListener cardEventListener) {
        Logger.d("SuggBestMatchCardView", "bindCardData:");
        contentLayout.removeAllViews();
        List<Suggestion> suggestions = cardInfo.getSuggestionList();
        if (CollectionUtil.isEmpty(suggestions)) {
            return;
        }
        int cardType = cardInfo.getCardType();
        switch (cardType) {
            case 113:
                // With two or more suggestions the items sit side by side in a horizontal row, all
                // sharing one LayoutParams with weight 1. With a single suggestion, no shared
                // params are set, and a lone plain app item is widened with applyFullWidth.
                boolean show = suggestions.size() > 1;
                LayoutParams layoutParams = null;
                if (show) {
                    contentLayout.setOrientation(HORIZONTAL);
                    layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

                }
                int i = 0;
                for (Suggestion suggestion : suggestions) {
                    // i counts views added, so the loop stops once every slot is filled; on a
                    // phone, six suggestions give four items.
                    if (i == getShowNum()) {
                        break;
                    }
                    SuggAppItemView itemView;
                    if (suggestion instanceof PpsSuggestion) {
                        // Advertisement
                        SuggAppPpsItemView suggAppPpsItemView = new SuggAppPpsItemView(getContext(), show);
                        boolean isFirst = i == 0;
                        suggAppPpsItemView.bindSuggestion(suggestion, cardEventListener, position + i, isFirst);
                        itemView = suggAppPpsItemView;
                    } else if (suggestion instanceof AgSuggestion) {
                        SuggAppAgItemView suggAppAgItemView = new SuggAppAgItemView(getContext(), show);
                        boolean isFirst = i == 0;
                        suggAppAgItemView.bindSuggestion(suggestion, cardEventListener, position + i, isFirst);
                        itemView = suggAppAgItemView;
                    } else {
                        SuggAppItemView suggAppItemView = new SuggAppItemView(getContext(), show);
                        // The long-press popup is wired only for a lone plain app item, not for
                        // items in a row.
                        if (!show) {
                            suggAppItemView.setOnResultItemLongClickListener(this);
                        }
                        if (suggestion instanceof AppSuggestionData) {
                            AppSuggestionData appSuggestionData = (AppSuggestionData)suggestion;
                            // An AppSuggestionData passes its own predict flag; any other
                            // suggestion binds as not predicted.
                            suggAppItemView.bindSuggestion(cardInfo.getPackageName(), suggestion, cardEventListener,
                                position + i, appSuggestionData.isPredict());
                        } else {
                            suggAppItemView.bindSuggestion(cardInfo.getPackageName(), suggestion, cardEventListener,
                                position + i, false);
                        }
                        if (layoutParams != null) {
                            suggAppItemView.setLayoutParams(layoutParams);
                        }
                        if (suggestions.size() == 1) {
                            suggAppItemView.applyFullWidth();
                        }
                        contentLayout.addView(suggAppItemView);
                        i += 1;
                        // The continue skips the shared add below, because this branch has already
                        // added its view and advanced i.
                        continue;
                    }
                    if (layoutParams != null) {
                        itemView.setLayoutParams(layoutParams);
                    }
                    contentLayout.addView(itemView);
                    i += 1;
                }
                // The Space takes the weight of the empty slots. Example: on a phone with two
                // items of weight 1, the Space gets weight 2, so each item fills a quarter of the
                // row, the same as in a full row.
                if (show && i < getShowNum()) {
                    Space space = new Space(getContext());
                    int maxCount = getShowNum() - i;
                    space.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, maxCount));
                    contentLayout.addView(space);
                }
                contentLayout.setBackgroundResource(2131230877);
                // The background is set here because this return skips the shared line after the
                // switch.
                return;
            case 115:
                // Every news suggestion gets its own view, with no slot limit.
                for (Suggestion newsSuggestion : suggestions) {
                    SuggBestNewsItemView newsItemView = new SuggBestNewsItemView(getContext());
                    newsItemView.bindSuggestion(cardInfo.getPackageName(), newsSuggestion, cardEventListener);
                    contentLayout.addView(newsItemView);
                }
                break;
            case 119:
                boolean isFa = suggestions.size() > 1;
                LayoutParams contentLayoutParams = null;
                if (isFa) {
                    contentLayout.setOrientation(HORIZONTAL);
                    contentLayoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
                    contentLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                }

                int index = 0;
                for (Suggestion suggestion : suggestions) {
                    if (index == getShowNum()) {
                        break;
                    }
                    SuggFaItemView itemView;
                    // Entries that are not FaSuggestion add no view but still advance index, so
                    // they use up a slot and a position number. Example on a phone: [fa, other,
                    // fa] adds items at position and position+2, and the Space gets weight 1.
                    if (suggestion instanceof FaSuggestion) {
                        SuggFaItemView suggFaItemView = new SuggFaItemView(getContext(), isFa);
                        suggFaItemView.bindSuggestion(null, suggestion, cardEventListener, position + index);
                        itemView = suggFaItemView;
                    } else {
                        index += 1;
                        continue;
                    }
                    if (contentLayoutParams != null) {
                        itemView.setLayoutParams(contentLayoutParams);
                    }
                    contentLayout.addView(itemView);
                    index += 1;
                }
                if (isFa && index < getShowNum()) {
                    Space space = new Space(getContext());
                    int maxCount = getShowNum() - index;
                    space.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, maxCount));
                    contentLayout.addView(space);
                }
                break;
            case 114:
                // Only the first suggestion is shown; a null first entry returns before any view
                // or background is added.
                Suggestion contactSuggestion = suggestions.get(0);
                if (contactSuggestion == null) {
                    return;
                }
                SuggBestContactItemView contactItemView = new SuggBestContactItemView(getContext());
                contactItemView.bindSuggestion(cardInfo.getPackageName(), contactSuggestion, cardEventListener);
                contentLayout.addView(contactItemView);

                break;
            case 117:
            case 118:
                // Types 117 and 118 both show only the first suggestion, in a file item view.
                Suggestion cardSuggest = suggestions.get(0);
                if (cardSuggest == null) {
                    return;
                }
                SearchFileItemView searchFileItemView = new SearchFileItemView(getContext());
                searchFileItemView.bindWithType(cardInfo.getPackageName(), cardSuggest, cardEventListener,
                    1);
                contentLayout.addView(searchFileItemView);
                break;
            default:
                return;
        }
        // Reached by the news, FA, contact and file types; the app row sets its background before
        // returning.
        contentLayout.setBackgroundResource(2131230877);
    }

    /**
     * A callback for listening for changes in the state of this popup window
     *
     * @param hasFocus Indicates whether this popup window has focus
     */
    @Override
    public void onPopupFocusChanged(boolean hasFocus) {
        // Gaining focus changes nothing; losing it closes the popup and drops the reference.
        if (hasFocus) {
            // Get the focus
            return;
        }
        // Dismiss the Popup
        dismissPopup();
    }

    @Override
    public void initStyle() {
        titleView.setVisibility(VISIBLE);
        titleView.setText(getResources().getText(2131821662));
        contentLayout.setDividerDrawable(ResourceUtil.getDrawable(getContext(), 2131232307));
        // Top and bottom padding come from one dimension, with no horizontal padding.
        contentLayout.setPadding(0, UiUtil.getDimensionPixelSize(2131166475), 0, UiUtil.getDimensionPixelSize(2131166475));
    }

    /**
     * Check whether the popup window layer is displayed
     */
    public final boolean isPopupShowing() {
        return bestMatchPopup != null && bestMatchPopup.isShowing();
    }

    /**
     * Dismiss the popup window if it is showing
     */
    public final void dismissPopup() {
        // A popup that exists but is not showing stays in the field; showAppPopup overwrites it
        // anyway.
        if (isPopupShowing()) {
            // Hide the popup window
            bestMatchPopup.dismiss();
            bestMatchPopup = null;
        }
    }
}
