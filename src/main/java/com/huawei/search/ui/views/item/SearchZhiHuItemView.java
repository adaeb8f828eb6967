/*
 * Renders one suggestion row with an optional icon, a highlighted title and description, and a
 * divider. Every constructor chains into the four-argument one, which inflates the layout into
 * this view and caches the child views. setupData then fills them from a Suggestion, handing it to
 * the base class first so that the base's stored suggestion supplies the highlight query.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.suggestion.Suggestion;

import unnamed.SearchItemListener;
import unnamed.Logger;

public class SearchZhiHuItemView extends SearchBaseItemView {
    /**
     * The three child views are looked up once in initViews and refilled on every setupData call.
     */
    public ImageView iconView;

    public TextView titleView;

    public TextView descriptionView;

    public SearchZhiHuItemView(Context context) {
        this(context, null);
    }

    @Override
    public int getLayoutId() {
        // initViews calls this during construction, so an override in a subclass runs before that
        // subclass's own field initializers have run.
        return 2131559010;
    }

    public SearchZhiHuItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchZhiHuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SearchZhiHuItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // initViews runs after super, so every constructor path ends with the child views already
        // looked up.
        initViews();
    }

    public final void initViews() {
        // attachToRoot true adds the inflated views as children of this view, which is what lets
        // the findViewById calls below find them; an id missing from the layout leaves its field
        // null.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        iconView = findViewById(2131362869);
        titleView = findViewById(R.id.title);
        descriptionView = findViewById(2131364068);
        // dividerView is declared in the base class, and setupData checks it for null before using
        // it, unlike the other three views.
        dividerView = findViewById(2131363568);
    }

    @Override
    public void setupData(String query, Suggestion suggestionData, SearchItemListener _searchItemListener) {
        // A null suggestion returns before super.setupData, so the row keeps whatever it showed
        // before.
        if (suggestionData == null) {
            Logger.error("SearchZhiHuItemView", "setup suggestionData is empty");
            return;
        }
        // super must run first because it sets the base class's suggestion, which the query lookup
        // below reads.
        super.setupData(query, suggestionData, _searchItemListener);
        HwSearchApp app = HwSearchApp.getInstance();

        String icon1 = suggestionData.getSuggestionIcon1();

        // The icon is shown only when the URL is non-empty and the app instance exists. It is
        // hidden first so that a recycled view bound without an icon does not keep its previous
        // icon.
        iconView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(icon1)) {
            Logger.info("SearchZhiHuItemView", "icon1 is not empty", new Object[0]);
            if (app != null) {
                app.getImageLoader().load(iconView, icon1);
                iconView.setVisibility(View.VISIBLE);
            }
        }
        String iconText1 = suggestionData.getSuggestionText1();
        String iconText2 = suggestionData.getSuggestionText2();
        // The highlight query comes from the base class's suggestion, not from the
        // suggestionData argument.
        String searchQuery = suggestion.getSuggestionQuery();
        // Title and description get the suggestion's first and second text, both highlighted
        // against the same query.
        setHighlightedText(titleView, iconText1, searchQuery);
        setHighlightedText(descriptionView, iconText2, searchQuery);
        if (dividerView != null) {
            // The divider visibility is set on every bind, so a reused row does not keep the
            // previous row's divider state.
            dividerView.setVisibility(suggestionData.isShowDivider() ? View.VISIBLE : View.GONE);
        }
    }
}
