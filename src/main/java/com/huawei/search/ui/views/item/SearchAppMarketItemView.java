/*
 * Shows a full-width app suggestion row with an icon, a highlighted name, a subtitle, a
 * description, a divider and the download button. The constructor inflates the row through
 * overridable hooks (layout id, padding rule, padding size) and subscribes to events. bind fills
 * the text and the base-class fields, then calls setDownloadButtonInfo. When a recommended
 * suggestion's package matches the predicted app, the icon gets a background and the suggestion is
 * kept. Events then reset the icon, replay a button click for that kept prediction, or refresh the
 * button. The getters return this row's own title and URL fields rather than the base ones.
 */
package com.huawei.search.ui.views.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.hbm.sdk.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.utils.UiUtil;

import unnamed.AppMarketSuggestion;
import unnamed.DeviceUtil3;
import unnamed.DownloadManager;
import unnamed.HiSearchLog;
import unnamed.KeyboardUtil;
import unnamed.PredictSuggestedMapping;
import unnamed.ResourceUtil;
import unnamed.SuggestionClickListener;
import unnamed.SuggestionItem2;
import unnamed.CategoryUtils;
import unnamed.DeviceUtil5;
import unnamed.MessageEvent;

/**
 * 应用市场建议卡片
 *
 */
public class SearchAppMarketItemView extends SearchAppMarketItemBaseView {

    public ImageView appIconView;

    public TextView nameView;

    public TextView subtitleView;

    public TextView descriptionView;

    /** The row's content, as inflated into this item. */
    public View contentLayout;

    /**
     * Shown in nameView and returned by getAppName.
     */
    public String titleText;

    /**
     * Backs the getClickUrl override. It comes from the market suggestion, or from the ad's web
     * link.
     */
    public String itemClickUrl;

    public String itemShowUrl;

    public SuggestionClickListener callbackListener;

    /**
     * Set only through setIsPredictApp; when true, bind hides the divider.
     */
    public boolean predictApp;

    /**
     * Set by updatePredictBadge on a package match and read by event 15. Only a later match
     * overwrites it.
     */
    public Suggestion predictSuggestion;

    public SearchAppMarketItemView(Context context) {
        super(context, null);
        // inflateViews, getLayoutResId, shouldApplyPadding and getHorizontalPadding are called
        // here, so overrides run before any subclass fields are assigned and must not rely on
        // them.
        init(context);
        subscribe2();
    }

    /**
     * Sets the start and end padding of the item.
     */
    private void setViewPadding(Context context) {
        int leftPadding = getHorizontalPadding();
        // Keeps the current top and bottom padding and uses the same value for both start and end.
        setPaddingRelative(leftPadding, getPaddingTop(), leftPadding, getPaddingBottom());
    }

    /** Start and end padding of the item; runs inside the constructor. */
    public int getHorizontalPadding() {
        // 24 dp in edit mode, otherwise 12 dp, converted to pixels.
        return DeviceUtil5.dp2px(getContext(), CategoryUtils.isEditMode() ? 24 : 12);
    }

    public final void init(Context context) {
        inflateViews();
        if (shouldApplyPadding()) {
            setViewPadding(context);
        }
    }

    @Override
    public void bind(String suggestionType, Suggestion suggestion, SuggestionClickListener callback) {
        super.bind(suggestionType, suggestion, callback);
        this.callbackListener = callback;
        updatePredictBadge(suggestion);
        updateAppIcon(suggestion);
        titleText = suggestion.getSuggestionText1();

        String query = this.suggestion.getSuggestionQuery();
        setHighlightedTextWithSpan(nameView, titleText, query);
        String subtitleStr = suggestion.getSuggestionText2();
        String mediumStr = suggestion.getSuggestionText3();
        String descriptionStr = suggestion.getSuggestionText4();

        // In landscape the subtitle is shown alone, and hidden for appType 13. In portrait it
        // joins the subtitle and the medium text, so "A" and "B" become "A · B". If either is
        // empty, the other is used as it is.
        if (DeviceUtil3.isLandscape()) {
            if (suggestion.getAppType() == 13) {
                subtitleView.setVisibility(View.GONE);
            } else {
                setTextOrHide(subtitleView, subtitleStr);
            }
        } else {
            subtitleStr = TextUtils.isEmpty(mediumStr) ? subtitleStr
                : TextUtils.isEmpty(subtitleStr) ? mediumStr : subtitleStr + " \u00B7 " + mediumStr;
            setTextOrHide(subtitleView, subtitleStr);
        }

        setHighlightedTextWithSpan(descriptionView, descriptionStr, query);

        // The divider is hidden for a predicted app or when the suggestion asks for no divider.
        if (dividerView != null) {
            dividerView.setVisibility(getIsPredictApp() || !suggestion.isShowDivider() ? View.GONE : View.VISIBLE);
        }

        appId = suggestion.getSuggestionText6();
        appType = suggestion.getAppType();

        if (suggestion instanceof AppMarketSuggestion) {
            AppMarketSuggestion appMarketSuggestion = (AppMarketSuggestion) suggestion;
            packageName2 = appMarketSuggestion.getMarketLink();

            itemClickUrl = appMarketSuggestion.getClickUrl();
            itemShowUrl = appMarketSuggestion.getShowUrl();
            appMarketSuggestion.getSourceName();
            extraFlag = appMarketSuggestion.isLinkApp() ? "1" : "0";
        }

        // Any SuggestionItem2 is treated as an ad: the base ad fields are set, so button clicks
        // also send an ad click report.
        if (suggestion instanceof SuggestionItem2) {
            SuggestionItem2 suggestionItem2 = (SuggestionItem2) suggestion;
            packageName2 = suggestionItem2.getMarketWebLink();
            itemClickUrl = suggestionItem2.getWebLink();
            adInfo = suggestionItem2.getSeadInfo();
            isAd = true;
        }

        setDownloadButtonInfo(suggestion);
    }

    @Override
    public void onEvent(MessageEvent<?> m) {
        // Codes 15 and 19 fall through to unsubscribe after the switch. Code 14 and unknown codes
        // return early and keep the subscription.
        switch (m.getCode()) {
            case 14:
                HiSearchLog.logInfo("SearchAppMarketItemView", "on event hide keyboard");
                resetAppIcon();
                return;
            case 15:
                HiSearchLog.logInfo("SearchAppMarketItemView", "on event install app by type EVENT_INSTALL_APP");
                resetAppIcon();
                if (predictSuggestion == null || !(predictSuggestion instanceof AppMarketSuggestion)) {
                    break;
                } else {
                    HiSearchLog.logInfo("SearchAppMarketItemView", "on event install app by type");
                    // Copies the kept prediction's type, id and link into the base fields, then
                    // runs the same path as a tap on the download button.
                    AppMarketSuggestion appMarketSuggestion = (AppMarketSuggestion) predictSuggestion;
                    appType = appMarketSuggestion.getAppType();
                    appId = appMarketSuggestion.getSuggestionText6();
                    packageName2 = appMarketSuggestion.getMarketLink();
                    handleButtonClick();
                }
                break;
            case 19:
                setDownloadButtonInfo(suggestion);
                break;
            default:
                HiSearchLog.logInfo("SearchAppMarketItemView", "on event unregister");
                return;
        }
        unsubscribe();
    }

    @Override
    public boolean shouldHighlight() {
        return true;
    }

    /**
     * A null suggestion leaves the icon as it is. The image is loaded square, at the same
     * dimension for width and height.
     */
    public final void updateAppIcon(Suggestion suggestion) {
        if (suggestion == null) {
            return;
        }
        HwSearchApp.getInstance().getEngineConfig().loadResized(appIconView,
            suggestion.getSuggestionText5(),
            (int) getContext().getResources().getDimension(2131166386),
            (int) getContext().getResources().getDimension(2131166386));
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void updatePredictBadge(Suggestion suggestionData) {
        if (CategoryUtils.getCurrentPageType() != 1) {
            return;
        }
        if (!KeyboardUtil.isKeyboardShown()) {
            HiSearchLog.logErrorMessage("SearchAppMarketItemView", "keyboard is hidden");
            return;
        }
        if (suggestionData == null) {
            HiSearchLog.logErrorMessage("SearchAppMarketItemView", "showSuggestedApp suggestionData is null");
            return;
        } else if (!(suggestionData instanceof AppMarketSuggestion)) {
            HiSearchLog.logErrorMessage("SearchAppMarketItemView",
                "showSuggestedApp suggestionData is not app market type");
            return;
        }

        if (PredictSuggestedMapping.getMappingProvider() == null) {
            HiSearchLog.logErrorMessage("SearchAppMarketItemView",
                "showSuggestedApp predict suggested app info is null");
            return;
        } else {
            AppMarketSuggestion appMarketSuggestion = (AppMarketSuggestion) suggestionData;
            String apkName = PredictSuggestedMapping.getMappingProvider().getTitle();
            if (!"1".equals(appMarketSuggestion.getRecommendFlag())) {
                HiSearchLog.logInfo("SearchAppMarketItemView", "showSuggestedApp is not suggested app");
                return;
            }
            if (TextUtils.isEmpty(appMarketSuggestion.getAppPackageName()) || TextUtils.isEmpty(apkName)) {
                HiSearchLog.logInfo("SearchAppMarketItemView", "showSuggestedApp package name is null");
                return;
            }

            if (!apkName.equalsIgnoreCase(appMarketSuggestion.getAppPackageName())) {
                HiSearchLog.logInfo("SearchAppMarketItemView", "showSuggestedApp package name is not equals");
                return;
            }
            predictSuggestion = suggestionData;
            appIconView.setBackground(HwSearchApp.getInstance().getDrawable(2131232015));
        }
    }

    @Override
    public String getAppName() {
        return titleText;
    }

    @Override
    public String getClickUrl() {
        return itemClickUrl;
    }

    public boolean getIsPredictApp() {
        return predictApp;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public String getShowUrl() {
        return itemShowUrl;
    }

    @Override
    public void setKeepStyle(boolean isKeep) {
        super.setKeepStyle(isKeep);
        // Colors are refreshed only when keep style is turned on; turning it off leaves the
        // current colors as they are.
        if (isKeep) {
            updateTextColors();
        }
    }

    public void updateTextColors() {
        // The dark-theme colors apply only under the power-save theme without keep style; every
        // other case uses the row's regular colors.
        if (!isKeepStyle() && UiUtil.isPowerSaveThemeOn(getContext())) {
            nameView.setTextColor(getResources().getColor(R.color.emui_color_text_primary_dark));
            subtitleView.setTextColor(getResources().getColor(R.color.emui_color_text_secondary_dark));
            descriptionView.setTextColor(getResources().getColor(R.color.emui_color_text_secondary_dark));
        } else {
            nameView.setTextColor(getResources().getColor(2131101187));
            subtitleView.setTextColor(getResources().getColor(2131101201));
            descriptionView.setTextColor(getResources().getColor(2131101201));
        }

        // The cast requires the subtitle's parent in the inflated layout to be a RelativeLayout.
        // The top margin depends on big show mode.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) subtitleView.getLayoutParams();
        params.topMargin = UiUtil
            .getDimen(ResourceUtil.isBigShowMode(getContext())
            ? 2131166453 : 2131166437);
        subtitleView.setLayoutParams(params);
    }

    public void inflateViews() {
        LayoutInflater.from(getUsedContext()).inflate(getLayoutResId(), this, true);
        // The layout is inflated attached to this view, so it is appended as the last child, and
        // that child is taken as the content.
        contentLayout = getChildAt(getChildCount() - 1);
        appIconView = findViewById(2131362791);
        nameView = findViewById(com.bumptech.glide.R.id.title);
        subtitleView = findViewById(2131363645);
        descriptionView = findViewById(2131362183);
        dividerView = findViewById(2131363469);
        badgeView = findViewById(2131362316);
        downloadButton = findViewById(2131362235);
        downloadButton.setTextWidthRange(74, 48);
        downloadButton.getLayoutParams().width = UiUtil.getDimen(2131166465);
        downloadButton.setTextSizeSp(14);
        downloadButton.setInstanceId("101");
        downloadButton.setOnClickListener(this);
        if (UiUtil.isFontScaleXLarge()) {
            downloadButton.setVisibility(View.GONE);
        }
        // The row spans the RecyclerView's width and wraps its height. Text colors are applied
        // last because they need the views found above.
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        updateTextColors();
    }

    public int getLayoutResId() {
        // Called from the constructor through inflateViews, so subclasses can return a different
        // layout, provided it keeps the same view ids.
        return 2131558999;
    }

    public boolean shouldApplyPadding() {
        return true;
    }

    public final void resetAppIcon() {
        // Clears the predicted-app background and reloads the normal icon. It does nothing until
        // both the icon view and a bound suggestion exist.
        if (appIconView == null || suggestion == null) {
            return;
        }
        appIconView.setBackground(null);
        if (suggestion != null) {
            HwSearchApp.getInstance().getEngineConfig().loadResized(appIconView,
                suggestion.getSuggestionText5(),
                (int) getContext().getResources().getDimension(2131166386),
                (int) getContext().getResources().getDimension(2131166386));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters the listener that the base onAttachedToWindow added to the download manager.
        if (downloadStateListener != null) {
            DownloadManager.getInstance().removeListener(downloadStateListener);
        }
    }

    /**
     * Takes effect on the divider only at the next bind.
     */
    public void setIsPredictApp(boolean isPredictApp) {
        this.predictApp = isPredictApp;
    }
}
