/*
 * Shows one hot-word entry of a news card: a rounded thumbnail, a title, a subtitle, an optional
 * description line and a divider. The constructor inflates and pads the views, records the style
 * flag, and builds a StyleInitializer that reads colours and typefaces for the given mode.
 * bindData casts the suggestion to HotWordSuggestion, prepares it and fills the views from its
 * template. setClickListener handles a tap: it reports the action and each click URL, then passes
 * the click to a CardEventListener when useNewsStyle is set, or reports it through ReportManager
 * otherwise.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.hms.hbm.sdk.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.hotword.AuxiliaryTextInfo;
import com.huawei.search.model.server.hotword.HotWordTemplate;
import com.huawei.search.model.server.hotword.ImageInfo;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.utils.UiUtil;

import java.util.List;
import java.util.Optional;

import unnamed.CardEventListener;
import unnamed.ClickCallback;
import unnamed.ClickType;
import unnamed.CollectionUtil;
import unnamed.ExposureType;
import unnamed.HotWordSuggestion;
import unnamed.Logger;
import unnamed.ReportManager;
import unnamed.ResourceUtil;
import unnamed.SearchItemListener;
import unnamed.ClickReporter;

/**
 * hot word item
 *
 */
public class SearchNewsHotWordItemView extends SearchBaseItemView {
    public ImageView imageView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView descView;
    public View lineView;
    public FrameLayout container;

    public int position;

    /**
     * Set from the constructor's darkMode argument; in setClickListener it picks the card-event
     * path over the ReportManager path.
     */
    public boolean useNewsStyle;

    /**
     * itemView
     *
     * @param context 上下文
     */
    public SearchNewsHotWordItemView(Context context, boolean darkMode) {
        super(context);
        // Must run first, since bindData, setDesc and setClickListener all use the fields it
        // assigns.
        initViews(darkMode);
        new StyleInitializer(context, darkMode);
    }

    /**
     * A null or empty list hides descView and returns early. Only the
     * first entry's text is shown. A null entry or empty text hides the view.
     */
    private void setDesc(List<AuxiliaryTextInfo> info) {
        if (info == null || info.size() == 0) {
            descView.setVisibility(GONE);
            return;
        }

        String title = null;
        if (info.size() > 0 && info.get(0) != null) {
            title = info.get(0).getText();
        }

        if (TextUtils.isEmpty(title)) {
            descView.setVisibility(GONE);
        } else {
            descView.setVisibility(VISIBLE);
            descView.setText(title);
        }
    }

    @Override
    public void bindData(String query, Suggestion suggestion, SearchItemListener listener) {
        if (suggestion == null) {
            Logger.d("NewsStyleViewHolder", "setup suggestionData is empty");
            return;
        }
        super.bindData(query, suggestion, listener);

        // The cast throws ClassCastException for any other Suggestion type, so this view must only
        // be bound to hot-word suggestions.
        HotWordSuggestion hotWordSuggestion = (HotWordSuggestion) suggestion;
        // prepare is called before any template data below is read.
        hotWordSuggestion.prepare();

        // String.valueOf turns a null title into the text "null" rather than an empty label.
        titleView.setText(String.valueOf(suggestion.getSuggestionText1()));
        subtitleView.setText(suggestion.getSuggestionText2());

        // A null ImageInfo and a null URL both give an empty string rather than null; getTemplate
        // itself is dereferenced, so it must not return null.
        String icon = Optional.ofNullable(hotWordSuggestion.getTemplate().getImageInfo())
                .map(ImageInfo::getUrl)
                .orElse("");
        // Crops to fill, then rounds the corners by a radius read from a dimension resource; the
        // placeholder is set on the same options.
        RequestOptions requestOptions
                = new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(UiUtil.getDimensionPixelSize(2131166475)))
                .placeholder(2131231879);
        HwSearchApp.getInstance().getImageLoader().loadWithRequestOptions(imageView, icon, requestOptions);

        setDesc(hotWordSuggestion.getTemplate().getAuxiliaryInfo());
        // The divider hides only when the title is exactly "1"; any other title, null included,
        // shows it.
        lineView.setVisibility("1".equals(suggestion.getSuggestionText1()) ? GONE : VISIBLE);
    }

    public final void initViews(boolean darkMode) {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        lineView = findViewById(R.id.divider);
        imageView = findViewById(2131362904);
        titleView = findViewById(2131363993);
        // Title and container get the same start padding, with top, end and bottom set to 0.
        titleView.setPaddingRelative(UiUtil.getDimensionPixelSize(2131166403), 0, 0, 0);
        subtitleView = findViewById(2131363989);
        descView = findViewById(R.id.getBrief);
        container = findViewById(R.id.container);
        container.setPaddingRelative(UiUtil.getDimensionPixelSize(2131166403), 0, 0, 0);
        // The constructor's darkMode argument is stored here as useNewsStyle.
        this.useNewsStyle = darkMode;
        View imageContainer = findViewById(R.id.imageContainer);
        // Clears the image container's background.
        imageContainer.setBackground(null);
    }

    @Override
    public int getLayoutId() {
        return 2131558681;
    }

    /**
     * get position
     *
     * @return position
     */
    public int getPosition() {
        return position;
    }

    /**
     * set position
     *
     * @param position    position
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * set click listener
     *
     * @param suggestion    suggestion
     */
    public void setClickListener(Suggestion suggestion) {
        HotWordSuggestion hotWordSuggestion = (HotWordSuggestion) suggestion;
        HotWordTemplate hotWordInfo = hotWordSuggestion.getTemplate();
        // The flag is first set to true, then overwritten with the boolean that
        // ClickReporter.report returns.
        hotWordSuggestion.setClicked(true);
        hotWordSuggestion.setClicked(ClickReporter.report(hotWordInfo.getActionInfo(), hotWordInfo.getName(),
                hotWordSuggestion.getQuery(), callback));

        // Each click URL is reported on its own with the template name, an empty query and the
        // value 4; a null or empty list is skipped.
        List<String> clickUrl = hotWordInfo.getClickUrl();
        if (!CollectionUtil.isEmpty(clickUrl)) {
            for (String url : clickUrl) {
                ClickReporter.report(url, hotWordInfo.getName(), "", 4);
            }
        }
        if (useNewsStyle) {
            SearchItemListener listener = this.listener;
            // Only a CardEventListener gets the event here; any other listener, or none, gets
            // nothing on this path.
            if (listener instanceof CardEventListener) {
                ((CardEventListener) listener).onEvent(SearchNewsHotWordItemView.this,
                        ClickType.TYPE_CLICK_SUB_ITEM);
            }
        } else {
            // Before reporting, the card's utid is overwritten with the hot-word news-card
            // exposure value, and the template name is sent as the clicked text.
            if (cardInfo != null && this.suggestion != null) {
                cardInfo.setUtid(ExposureType.ONLINE_HOTWORD_NEWS_CARD.getValue());
                ReportManager.getInstance().reportClick(cardInfo, this.suggestion, cardInfo.getPositionInListView(),
                        ClickType.TYPE_CLICK_SUB_ITEM.getValue(),
                        getPositionInCusCardView(), hotWordInfo.getName());
            }
        }
    }

    /**
     * Reads colours and builds two italic typefaces from string resources when constructed.
     */
    public static class StyleInitializer {
        public StyleInitializer(Context context, boolean darkMode) {
            int defaultColorA = ResourceUtil.getColor(context, 2131101196);
            ResourceUtil.getColor(context, 2131101202);
            ResourceUtil.getColor(context, 2131099827);
            int disableTextColor = ResourceUtil.getColor(context, R.color.emui_color_8);
            int disableTextColorDarkMode;
            // Dark mode takes the off-text colour from the dark resource; otherwise blur support
            // switches to a colour parsed from a hex string, and the plain off-text resource is
            // the last case.
            if (darkMode) {
                disableTextColorDarkMode = ResourceUtil.getColor(context,
                        R.color.emui_bottombar_text_off_dark);
            } else if (UiUtil.isWallpaperBlurSupported(context)) {
                defaultColorA = Color.parseColor("#99000000");
                disableTextColorDarkMode = defaultColorA;
            } else {
                disableTextColorDarkMode = ResourceUtil
                        .getColor(context, R.color.emui_bottombar_text_off);
            }

            Resources resources = context.getResources();

            Typeface highlightTopicType
                    = Typeface.create(resources.getString(2131821676), Typeface.ITALIC);
            Typeface italicType = Typeface.create(resources.getString(2131821677),
                    Typeface.ITALIC);
        }
    }

    /**
     * Passed to ClickReporter.report; onClick always returns false and onResult ignores its
     * arguments.
     */
    public final ClickCallback callback = new ClickCallback() {
        @Override
        public boolean onClick(View view) {
            return false;
        }

        @Override
        public void onResult(String result, String searchId) {
        }
    };
}
