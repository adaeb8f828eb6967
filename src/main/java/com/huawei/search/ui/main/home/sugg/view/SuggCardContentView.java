/*
 * Builds the item view for each suggestion in a suggestion card, choosing the view class from the
 * suggestion's runtime type. createCardItemView tests for app market, gallery, music, video and
 * more-online suggestions in that order. Everything else goes to createOtherItemView2, which picks
 * a view from the suggestion's source name, or else a local contact or app view. Each helper binds
 * the view with the card's query and the inherited mListener. The helpers that accept an old view
 * for reuse are always given null here, so a new view is built on every call.
 */
package com.huawei.search.ui.main.home.sugg.view;

import android.app.SearchableInfo;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.huawei.search.model.suggestion.ContactsSuggestionData;
import com.huawei.search.model.suggestion.GallerySuggestion;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.cardviews.CardContentView;
import com.huawei.search.ui.views.item.ContactItemView;
import com.huawei.search.ui.views.item.SearchAppItemView;
import com.huawei.search.ui.views.item.SearchBaseItemView;
import com.huawei.search.ui.views.item.SearchMoreOnLineItemView;

import unnamed.AppMarketSuggestion;
import unnamed.HiSearchLog;
import unnamed.MoreOnlineSuggestion;
import unnamed.MusicSuggestion;
import unnamed.SearchableInfoUtil;
import unnamed.SystemAppMapper;
import unnamed.VideoSuggestion;

public class SuggCardContentView extends CardContentView {
    public SuggCardContentView(Context context) {
        super(context);
    }

    /**
     * Maps a source category to a view: 1 and 2 give a video item, 8 a news item, 9 an email item,
     * and any other value gives null.
     */
    public static View createItemView(Context context, int category) {
        switch (category) {
            case 1:
            case 2:
                return new SuggVideoItemView(context);
            case 8:
                return new SuggNewsItemView(context);

            case 9:
                return new SuggEmailItemView(context);

            default:
                return null;
        }
    }

    private View createSourceItemView2(Context context, Suggestion query) {
        // A null suggestion, or one without a source, yields null.
        SearchableInfo searchableInfo = query == null ? null : query.getSuggestionSource();
        if (searchableInfo == null) {
            return null;
        }

        String source = SearchableInfoUtil.getSourceName(searchableInfo);
        // The source name is mapped to a category and logged, and createItemView then picks the
        // view.
        int category = SystemAppMapper.getCategory(source);
        HiSearchLog.logInfo(
            "SuggCardContentView", "Type:" + source + "," + category);
        return createItemView(context, category);
    }

    private View createGalleryItemView2(String query, View oldView, Context context,
        Suggestion suggestion) {
        View ret = oldView;
        // As in the other reuse helpers, the old view is kept only when it already has the right
        // class; otherwise a new one is made, and in either case it is rebound.
        if (!(oldView instanceof SuggGalleryItemView)) {
            ret = new SuggGalleryItemView(context);
        }
        ((SuggGalleryItemView) ret).bind(query, suggestion, mListener);
        return ret;
    }

    private View createMoreOnLineItemView2(String query, View oldView, Context context,
        Suggestion sugg) {
        View ret = oldView;
        if (!(oldView instanceof SearchMoreOnLineItemView)) {
            ret = new SearchMoreOnLineItemView(context);
        }
        SearchMoreOnLineItemView newItemView = (SearchMoreOnLineItemView) ret;
        // Position and card configuration are passed to the view along with the data.
        newItemView.setPosition(mPosition);
        newItemView.bindData(query, sugg, mCardConfig, mListener);
        return ret;
    }

    private View createOtherItemView2(String query, Context context, Suggestion suggestion) {
        if (suggestion == null) {
            HiSearchLog.logErrorMessage("SuggCardContentView", "createOtherItemView null");
            return null;
        }
        SearchableInfo searchableInfo = suggestion.getSuggestionSource();
        // A non-empty source name commits to the source-based view: when its category has no
        // mapping the result is null, and the contact and app fallbacks are not tried.
        if (!TextUtils.isEmpty(searchableInfo == null ? null : SearchableInfoUtil.getSourceName(searchableInfo))) {
            View wrapper = createSourceItemView2(context, suggestion);
            if (wrapper != null) {
                ((SearchBaseItemView) wrapper).bind(query, suggestion, mListener);
            }
            return wrapper;
        }
        
        // Contact suggestions use the four-argument bind, with null as the third argument.
        if (suggestion instanceof ContactsSuggestionData) {
            ContactItemView contactItem = new SuggLocalContactItemView(context);
            contactItem.bind(query, suggestion, null, mListener);
            return contactItem;
        }
        
        // Any remaining suggestion, whatever its type, is shown as an app item.
        SearchAppItemView appItem = new SuggAppItemView(context);
        appItem.bind(query, suggestion, mListener);
        return appItem;
    }

    private View createAppMarketItemView2(String query, View convertView, Context context,
        Suggestion suggestion) {
        View ret = convertView;
        if (!(convertView instanceof SuggAppMarketItemView)) {
            ret = new SuggAppMarketItemView(context);
        }
        ((SuggAppMarketItemView)ret).bind(query, suggestion, mListener);
        return ret;
    }

    private View createMusicItemView2(String query, View oldView, Context context,
        Suggestion suggestion) {
        View ret = oldView;
        if (!(oldView instanceof SuggMusicItemView)) {
            ret = new SuggMusicItemView(context);
        }
        ((SuggMusicItemView) ret).bind(query, suggestion, mListener);
        return ret;
    }

    private View createVideoItemView2(String query, View oldView, Context context,
        Suggestion suggestion) {
        View ret = oldView;
        if (!(oldView instanceof SuggVideoItemView)) {
            ret = new SuggVideoItemView(context);
        }
        ((SuggVideoItemView) ret).bind(query, suggestion, mListener);
        return ret;
    }

    @Override
    public View createCardItemView(String query, Suggestion suggestion) {
        final View result;
        // The first matching type wins, so a suggestion that is of more than one of these types
        // takes the earliest branch.
        if (suggestion instanceof AppMarketSuggestion) {
            result = createAppMarketItemView2(query, null, mContext,
                suggestion);
        } else if (suggestion instanceof GallerySuggestion) {
            result = createGalleryItemView2(query, null, mContext,
                suggestion);
        } else if (suggestion instanceof MusicSuggestion) {
            result = createMusicItemView2(query, null, mContext,
                suggestion);
        } else if (suggestion instanceof VideoSuggestion) {
            result = createVideoItemView2(query, null, mContext,
                suggestion);
        } else if (suggestion instanceof MoreOnlineSuggestion) {
            result = createMoreOnLineItemView2(query, null, mContext, suggestion);
        } else {
            // This branch also receives null suggestions, which createOtherItemView2 logs and
            // answers with null.
            result = createOtherItemView2(query, mContext, suggestion);
        }
        return result;
    }
}
