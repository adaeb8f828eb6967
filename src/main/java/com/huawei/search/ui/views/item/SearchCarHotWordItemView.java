/*
 * Shows one entry of a car hot-word card: a cover image, a title and subtitle, auxiliary text, a
 * number row with a link or label, and a trend icon. The constructor inflates the layout and binds
 * the views through initView. setup then fills them from the HotWordTemplate of a
 * HotWordSuggestion; it calls bindNumberInfo unless simple mode is on, and then bindTrend. A tap
 * on the link (bindNumberInfo) and a tap on the item (setClickListener) both build an action URL
 * and store it on the suggestion. Each then reports either to the listener as a CardEventListener
 * in detail mode, or to ReportManager with the car hot-word exposure type.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.hms.hbm.sdk.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.hotword.AuxiliaryTextInfo;
import com.huawei.search.model.server.hotword.HotWordTemplate;
import com.huawei.search.model.server.hotword.ImageInfo;
import com.huawei.search.model.server.hotword.LinkTextInfo;
import com.huawei.search.model.server.hotword.NumericalInfo;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.utils.UiUtil;

import java.util.List;
import java.util.Optional;

import unnamed.ActionUrlHelper;
import unnamed.ClickCallback;
import unnamed.CardEventListener;
import unnamed.ClickType;
import unnamed.CollectionUtil;
import unnamed.ExposureType;
import unnamed.HotWordSuggestion;
import unnamed.HotWordUtil;
import unnamed.Logger;
import unnamed.ReportManager;
import unnamed.ResourceUtil;
import unnamed.SearchItemListener;

public class SearchCarHotWordItemView extends SearchBaseItemView {

    public ImageView coverImage;

    public TextView titleView;

    public TextView subtitleView;

    public TextView linkView;

    public TextView auxiliaryView;

    public TextView numberView;

    public TextView trendView;

    public ImageView trendIcon;

    public LinearLayout trendLayout;

    public LinearLayout numberLayout;

    public LinearLayout linkLayout;

    public RelativeLayout rootLayout;

    public View divider;

    public int position;

    /**
     * A single callback shared by both click paths and handed to every
     * ActionUrlHelper.buildActionUrl call.
     */
    public final ClickCallback clickCallback = new ClickCallback() {
        @Override
        public boolean onClick(View view) {
            return false;
        }

        @Override
        public void onResult(String id, String fid) {

        }
    };

    /**
     * Fixed at construction; it decides whether clicks go to a CardEventListener or to
     * ReportManager.
     */
    public boolean inDetailMode;

    public SearchCarHotWordItemView(Context context, boolean isInDetailMode) {
        super(context);
        initView(isInDetailMode);
        new HotWordStyleInitializer(context, isInDetailMode);
    }

    /**
     * Clears the link listener and clickability first, so a link bound for an earlier template
     * does not stay active when the new template has no link.
     */
    public final void bindNumberInfo(HotWordTemplate hotWordTemplate, String listName, HotWordSuggestion hotWordSuggestion) {
        linkLayout.setOnClickListener(null);
        linkLayout.setClickable(false);
        NumericalInfo numberalInfo = hotWordTemplate.getNumberInfo();
        if (numberalInfo != null) {
            String numberalInfoUnit = "";
            if (!TextUtils.isEmpty(numberalInfo.getUnit())) {
                numberalInfoUnit = numberalInfo.getUnit();
            }
            // The number and the unit are joined without a space, and a missing unit becomes
            // empty; numerical 12 with unit "km" shows "12km".
            numberView.setText(String.format("%s%s", numberalInfo.getNumerical(), numberalInfoUnit));
            LinkTextInfo linkTextInfo = hotWordTemplate.getLinkText();

            List<AuxiliaryTextInfo> numberInfo = numberalInfo.getAuxiliaryInfo();
            // linkView is made visible first and is hidden again only when neither a link nor an
            // auxiliary text is available.
            linkView.setVisibility(View.VISIBLE);
            // A link needs both non-empty text and a non-null link, and it takes priority over the
            // auxiliary text.
            if (linkTextInfo != null && !TextUtils.isEmpty(linkTextInfo.getText()) && linkTextInfo.getLink() != null) {
                linkView.setText(linkTextInfo.getText());
                linkView.setTextColor(HwSearchApp.getInstance().getResources().getColor(2131099747, null));
                linkLayout.setOnClickListener((View v) -> {
                    if (hotWordTemplate != null && hotWordTemplate.getLinkText() != null) { //再次判空
                        // The URL is built at tap time from the link and stored on the suggestion
                        // before any report. This overwrites any action URL set earlier by
                        // setClickListener.
                        String url = ActionUrlHelper
                                .buildActionUrl(hotWordTemplate.getLinkText().getLink(), hotWordTemplate.getName(), listName,
                                        clickCallback);
                        hotWordSuggestion.setActionUrl(url);
                        if (inDetailMode) {
                            if (listener instanceof CardEventListener) {
                                ((CardEventListener) listener).onClickEvent(this, ClickType.TYPE_CLICK_DETAIL);
                            }
                        } else {
                            if (cardInfo != null && suggestion != null) {
                                // The card's utid is overwritten with the car hot-word exposure
                                // value before reporting. The report carries this view's position
                                // in the custom card and the template name.
                                cardInfo.setUtid(ExposureType.ONLINE_HOTWORD_CAR_CARD.getValue());
                                ReportManager.getInstance()
                                        .reportCardClick(cardInfo, suggestion, cardInfo.getPositionInListView(),
                                                ClickType.TYPE_CLICK_DETAIL.getValue(), getPositionInCusCardView(),
                                                hotWordTemplate.getName());
                            }
                        }
                    }
                });
            } else if (numberInfo != null && numberInfo.size() > 0 && numberInfo.get(0) != null) {
                // Falls back to the first auxiliary text of the number info, shown without a
                // background.
                linkView.setText(numberInfo.get(0).getText());
                linkView.setBackground(null);
                linkView.setTextColor(HwSearchApp.getInstance().getResources().getColor(2131099747, null));
            } else {
                linkView.setVisibility(View.GONE);
            }

        } else {
            // Without number info both texts are cleared, but linkView keeps its previous
            // visibility.
            numberView.setText(null);
            linkView.setText(null);
        }
    }

    /**
     * The trend row is shown only for a title row whose trend type is "1", "2" or "3", each with
     * its own icon; any other value, or a non-title row, hides it. trendView is hidden on every
     * path, so for types 1 and 2 only its colour is set.
     */
    public final void bindTrend(HotWordTemplate hotWordTemplate, boolean isTitle) {
        String trendType = hotWordTemplate.getTrendType();
        if (!TextUtils.isEmpty(trendType) && isTitle) {
            trendLayout.setVisibility(View.VISIBLE);
            trendView.setVisibility(View.GONE);

            switch (trendType) {
            case "1":
                trendIcon.setImageResource(2131232021);
                trendView.setTextColor(HwSearchApp.getInstance().getResources().getColor(2131100642, null));
                break;
            case "2":
                trendIcon.setImageResource(2131232020);
                trendView.setTextColor(HwSearchApp.getInstance().getResources().getColor(2131100641, null));
                break;
            case "3":
                trendIcon.setImageResource(2131232019);
                trendView.setVisibility(View.GONE);
                break;
            default:
                trendLayout.setVisibility(View.GONE);
                break;
            }
        } else {
            trendLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return 2131558680;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public void setup(String keyword, Suggestion suggestionData, SearchItemListener listener) {
        // A null suggestion returns before super.setup, so the base view is not updated either.
        if (suggestionData == null) {
            Logger.warn("SearchCarHotWordItemView", "setup suggestionData is empty");
            return;
        }

        super.setup(keyword, suggestionData, listener);
        titleView.setText(suggestionData.getSuggestionText1());
        subtitleView.setText(suggestionData.getSuggestionText2());

        // Precondition: suggestionData must be a HotWordSuggestion, or this cast throws
        // ClassCastException.
        HotWordSuggestion hotWordSuggestion = (HotWordSuggestion) suggestionData;
        HotWordTemplate hotWordTemplate = hotWordSuggestion.getHotWordTemplate();

        // Without a template, the title and subtitle are already set, but the image, numbers and
        // trend keep their previous content.
        if (hotWordTemplate == null) {
            Logger.warn("SearchCarHotWordItemView", "setup hotWordTemplate is empty");
            return;
        }

        // A missing image info gives an empty URL rather than null.
        String imageUrl = Optional.ofNullable(hotWordTemplate.getImageInfo()).map(ImageInfo::getUrl).orElse("");
        // Glide center-crops the image and then rounds its corners with a radius from a dimension
        // resource, showing the placeholder drawable while loading.
        RequestOptions editRequestOptions =
                new RequestOptions().transform(new CenterCrop(),
                        new RoundedCorners(UiUtil.getDimensionPixelSize(2131166475)))
                        .placeholder(2131231782);

        List<AuxiliaryTextInfo> numberInfo = hotWordTemplate.getAuxiliaryInfo();

        HwSearchApp.getInstance().getImageLoader().loadWithRequestOptions(coverImage, imageUrl, editRequestOptions);
        // Only the first auxiliary entry is shown; a null list, an empty list or a null first
        // entry clears the text.
        auxiliaryView.setText(
                numberInfo != null && numberInfo.size() > 0 && numberInfo.get(0) != null ? numberInfo.get(0).getText() : null);

        // Simple mode hides the number row and skips bindNumberInfo entirely.
        if (UiUtil.isSimpleMode()) {
            numberLayout.setVisibility(View.GONE);
        } else {
            numberLayout.setVisibility(View.VISIBLE);
            bindNumberInfo(hotWordTemplate, hotWordSuggestion.getListName(), hotWordSuggestion);
        }
        bindTrend(hotWordTemplate, true);
        // The divider is hidden only when the title text equals "1".
        divider.setVisibility(suggestionData.getSuggestionText1().equals("1") ? View.GONE : View.VISIBLE);
        // Sets only the right padding and zeroes the other three sides of the root layout.
        rootLayout.setPadding(0, 0, UiUtil.getDimensionPixelSize(2131166403), 0);
    }

    /**
     * Inflates the layout into this view and binds the children; the title and the trend row get
     * the same start padding.
     */
    public final void initView(boolean isInDetailMode) {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        divider = findViewById(2131364080);
        coverImage = findViewById(2131362904);
        titleView = findViewById(2131363993);
        subtitleView = findViewById(2131363989);
        numberView = findViewById(2131364007);
        auxiliaryView = findViewById(2131364004);
        linkView = findViewById(2131363966);
        trendView = findViewById(2131364039);
        trendIcon = findViewById(2131362942);
        trendLayout = findViewById(2131364139);
        numberLayout = findViewById(2131364136);
        linkLayout = findViewById(2131364137);
        inDetailMode = isInDetailMode;
        rootLayout = findViewById(2131362882);
        titleView.setPaddingRelative(UiUtil.getDimensionPixelSize(2131166403), 0, 0, 0);
        trendLayout.setPaddingRelative(UiUtil.getDimensionPixelSize(2131166403), 0, 0, 0);
        findViewById(2131361911).setBackground(null);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Handles the item click: it marks the suggestion clicked, stores an action URL built from the
     * template's action info, and sends each click-tracking URL through HotWordUtil. It then
     * reports a sub-item click. It needs a HotWordSuggestion with a non-null template.
     */
    public void setClickListener(Suggestion suggestionData) {
        HotWordSuggestion hotWordSuggestion = (HotWordSuggestion) suggestionData;
        HotWordTemplate hotWordTemplate = hotWordSuggestion.getHotWordTemplate();
        hotWordSuggestion.setClicked(true);
        String url = ActionUrlHelper
                .buildActionUrl(hotWordTemplate.getActionInfo(), hotWordTemplate.getName(), hotWordSuggestion.getListName(),
                        clickCallback);
        hotWordSuggestion.setActionUrl(url);
        List<String> clickUrlList = hotWordTemplate.getClickUrl();
        // A null or empty click URL list sends nothing; each listed URL is reported separately,
        // with the template name.
        if (!CollectionUtil.isEmpty(clickUrlList)) {
            for (String clickUrl : clickUrlList) {
                HotWordUtil.reportClickUrl(clickUrl, hotWordTemplate.getName(), "", 4);
            }
        }
        if (inDetailMode) {
            if (listener instanceof CardEventListener) {
                ((CardEventListener) listener).onClickEvent(this, ClickType.TYPE_CLICK_SUB_ITEM);
            }
        } else {
            // Outside detail mode the report is skipped unless both cardInfo and suggestion are
            // set; the utid is overwritten before sending, as on the link path.
            if (cardInfo != null && suggestion != null) {
                cardInfo.setUtid(ExposureType.ONLINE_HOTWORD_CAR_CARD.getValue());
                ReportManager.getInstance()
                        .reportCardClick(cardInfo, suggestion, cardInfo.getPositionInListView(),
                                ClickType.TYPE_CLICK_SUB_ITEM.getValue(), getPositionInCusCardView(),
                                hotWordTemplate.getName());
            }
        }
    }

    public static class HotWordStyleInitializer {

        public HotWordStyleInitializer(Context context, boolean isInDetailMode) {
            ResourceUtil.getColor(context, 2131101196);

            ResourceUtil.getColor(context, 2131101202);

            ResourceUtil.getColor(context, 2131099827);

            // Emui颜色
            ResourceUtil.getColor(context, R.color.emui_color_8);

            int trendIconColor;
            if (isInDetailMode) {
                trendIconColor = R.color.emui_bottombar_text_off_dark;
                ResourceUtil.getColor(context, trendIconColor);
            } else {
                if (UiUtil.isLightTheme(context)) {
                    Color.parseColor("#99000000");
                } else {
                    trendIconColor = R.color.emui_bottombar_text_off;
                    ResourceUtil.getColor(context, trendIconColor);
                }
            }

            // 字体
            Resources resources = context.getResources();
            Typeface.create(resources.getString(2131821676), Typeface.ITALIC);
            Typeface.create(resources.getString(2131821677), Typeface.ITALIC);
        }
    }
}
