/*
 * Lays out an app suggestion as a compact tile: the constructor inflates the icon, title, badge
 * and download button, and bind fills the base-class fields from the suggestion. bind then calls
 * setDownloadButtonInfo and sizes the button and title to the space each grid column leaves.
 * Clicks, pressed darkening and download-state updates come from the base class.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.openalliance.ad.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.utils.UiUtil;

import unnamed.AppMarketSuggestion;
import unnamed.DeviceUtil5;
import unnamed.ScreenSizeUtils;
import unnamed.SuggestionClickListener;

public class SearchAppMarketItemHorizontalView extends SearchAppMarketItemBaseView {

    public SearchAppMarketItemHorizontalView(Context context) {
        super(context, null);
        initViews();
    }

    /**
     * The callback is stored so that handleButtonClick can notify it. appName, appId, appType,
     * packageName2 and clickUrl are all set before setDownloadButtonInfo, which reads them.
     */
    @Override
    public void bind(String suggestionType, Suggestion suggestion, SuggestionClickListener callback) {
        super.bind(suggestionType, suggestion, callback);
        this.callback = callback;
        HwSearchApp.getInstance().getEngineConfig().loadResized(iconView,
            suggestion.getSuggestionText5(),
            (int) getContext().getResources().getDimension(2131166386),
            (int) getContext().getResources().getDimension(2131166386));

        appName = suggestion.getSuggestionText1();
        String query = this.suggestion.getSuggestionQuery();
        setHighlightedTextWithSpan(titleView, appName, query);

        appId = suggestion.getSuggestionText6();
        appType = suggestion.getAppType();

        if (suggestion instanceof AppMarketSuggestion) {
            AppMarketSuggestion appMarketSuggestion = (AppMarketSuggestion) suggestion;
            packageName2 = appMarketSuggestion.getMarketLink();
            clickUrl = appMarketSuggestion.getClickUrl();
            showUrl = appMarketSuggestion.getShowUrl();
            appMarketSuggestion.getSourceName();
            extraFlag = appMarketSuggestion.isLinkApp() ? "1" : "0";
        }

        setDownloadButtonInfo(suggestion);
        // Wide screens use one fixed width for both the button and the title. Otherwise the space
        // is the screen width divided by the column count, minus a margin dimension. For example,
        // 1080 px over 4 columns gives 270 minus that margin. If the space holds the larger button
        // width, the button takes it and the title gets a matching width; if not, both fall back
        // to 48 dp.
        ViewGroup.LayoutParams buttonLayoutParams = downloadButton.getLayoutParams();
        ViewGroup.LayoutParams textViewLayoutParams = titleView.getLayoutParams();
        int widthRes;
        if (DeviceUtil5.isWideScreen(getContext())) {
            widthRes = 2131166462;
            buttonLayoutParams.width = UiUtil.getDimen(widthRes);
        } else {
            float space = (float) (ScreenSizeUtils.getScreenWidth()
                / UiUtil.getColumnCount() - UiUtil.getDimen(2131166453));
            if (space >= UiUtil.getDimen(2131166458)) {
                buttonLayoutParams.width = UiUtil.getDimen(2131166458);
                widthRes = 2131166455;
            } else {
                widthRes = R.dimen.ui_48_dp;
                buttonLayoutParams.width = UiUtil.getDimen(widthRes);
            }
        }
        // The title uses whichever widthRes the branch above chose, so its width follows the
        // button's case.
        textViewLayoutParams.width = UiUtil.getDimen(widthRes);
        downloadButton.setLayoutParams(buttonLayoutParams);
        titleView.setLayoutParams(textViewLayoutParams);
    }

    /**
     * The download button's click listener is this view, so the base onClick routes button taps by
     * id. The button is hidden entirely under an extra-large font scale.
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(2131559000, this, true);
        iconView = findViewById(2131362791);
        titleView = findViewById(com.bumptech.glide.R.id.title);
        badgeView = findViewById(2131362316);
        downloadButton = findViewById(2131362235);
        downloadButton.setTextSizeSp(12);
        downloadButton.setInstanceId("101");
        downloadButton.centerText();
        downloadButton.setOnClickListener(this);
        if (UiUtil.isFontScaleXLarge()) {
            downloadButton.setVisibility(View.GONE);
        }
    }
}
