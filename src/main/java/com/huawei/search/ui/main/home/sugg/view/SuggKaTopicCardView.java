/*
 * Shows a topic card in the suggestion panel whose layout depends on which fields its KaTopicBean
 * fills in. bindCardData stores the listener and bean, sets the image margin from the position and
 * calls updateCardLayout. That method uses getLayoutType to pick one of six styles, resets every
 * section, then hides or fills sections for the chosen style. Clicks go through onClick, which
 * picks the matching item, gets a jump type from getJumpType and passes both to the stored
 * CardEventListener.
 */
package com.huawei.search.ui.main.home.sugg.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.weblibrary.bean.DeepLink;
import com.huawei.search.ui.views.item.SearchBaseItemView;
import com.huawei.search.utils.UiUtil;

import java.util.List;

import unnamed.JumpType;
import unnamed.CollectionUtil;
import unnamed.RoundOutlineProvider;
import unnamed.CardEventListener;
import unnamed.ContextUtil;
import unnamed.QueryType;
import unnamed.ClickType;
import unnamed.Logger;
import unnamed.KaTopicBean;
import unnamed.SuggCard;
import unnamed.AppInstallUtil;
import unnamed.TopicItemBean;

/**
 * 联想面板大B话题卡片 自定义view
 *
 */
public class SuggKaTopicCardView extends SearchBaseItemView {
    private static final String TAG = "SuggKaTopicCardView";

    /**
     * Style codes returned by getLayoutType; onClick also compares the bean's own style value
     * against four of them.
     */
    private static final String STYLE_TYPE_00100013 = "00100013";

    private static final String STYLE_TYPE_00100012 = "00100012";

    private static final String STYLE_TYPE_00100011 = "00100011";

    private static final String STYLE_TYPE_00100010 = "00100010";

    private static final String STYLE_TYPE_00100009 = "00100009";

    private static final String STYLE_TYPE_00100008 = "00100008";

    /**
     * Integer layout types that updateCardLayout maps the style codes to; -1 leaves the layout
     * unchanged.
     */
    private static final int TYPE_LAYOUT_DEFAULT = -1;

    private static final int TYPE_LAYOUT_00100013 = 0;

    private static final int TYPE_LAYOUT_00100012 = 1;

    private static final int TYPE_LAYOUT_00100011 = 2;

    private static final int TYPE_LAYOUT_00100010 = 3;

    private static final int TYPE_LAYOUT_00100009 = 4;

    private static final int TYPE_LAYOUT_00100008 = 5;

    /**
     * Found in initViews; the image, topic container, title container and the four buttons all
     * route their clicks to onClick.
     */
    public ImageView cardImage;

    public LinearLayout topicContainer;

    public LinearLayout bottomContainer;

    public LinearLayout middleContainer;

    public ConstraintLayout titleContainer;

    public ImageView topicIcon;

    public TextView titleText;

    public TextView subtitleText;

    public TextView topButton1;

    public TextView topButton2;

    public TextView bottomButton1;

    public TextView bottomButton2;

    /**
     * Listener from the last bindCardData call, invoked at the end of onClick when it is not null.
     */
    public CardEventListener clickListener;

    /**
     * Bean from the last bind; getLayoutType, updateCardLayout and onClick all return early while
     * it is null.
     */
    public KaTopicBean cardBean;

    /**
     * Image top margin and height from the inflated layout, captured in initViews so that later
     * binds can restore them after a position or style has changed them.
     */
    private int defaultImageTopMargin;

    private int defaultImageHeight;

    public SuggKaTopicCardView(Context context) {
        this(context, null);
    }

    public SuggKaTopicCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuggKaTopicCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SuggKaTopicCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setBackground(null);
        initViews();
    }

    /**
     * Checked in order, and every named style needs a card image URL. A title, a topic icon URL
     * and no items give 00100013. With no title, no items give 00100012, two items give 00100011
     * and four give 00100010. With a title, two items give 00100009 and four give 00100008.
     * Anything else falls back to 00100012, for example an image with a title and three items, or
     * an empty image URL. A null bean gives an empty string.
     */
    private String getLayoutType() {
        if (cardBean == null) {
            return "";
        }
        if (!TextUtils.isEmpty(cardBean.getCardImageUrl())
                && !TextUtils.isEmpty(cardBean.getTitle())
                && !TextUtils.isEmpty(cardBean.getTopicIconUrl())
                && CollectionUtil.isEmpty(cardBean.getItems())) {
            return STYLE_TYPE_00100013;
        } else if (!TextUtils.isEmpty(cardBean.getCardImageUrl())
                && TextUtils.isEmpty(cardBean.getTitle())
                && CollectionUtil.isEmpty(cardBean.getItems())) {
            return STYLE_TYPE_00100012;
        } else if (!TextUtils.isEmpty(cardBean.getCardImageUrl())
                && TextUtils.isEmpty(cardBean.getTitle())
                && !CollectionUtil.isEmpty(cardBean.getItems())
                && cardBean.getItems().size() == 2) {
            return STYLE_TYPE_00100011;
        } else if (!TextUtils.isEmpty(cardBean.getCardImageUrl())
                && TextUtils.isEmpty(cardBean.getTitle())
                && !CollectionUtil.isEmpty(cardBean.getItems())
                && cardBean.getItems().size() == 4) {
            return STYLE_TYPE_00100010;
        } else if (!TextUtils.isEmpty(cardBean.getCardImageUrl())
                && !TextUtils.isEmpty(cardBean.getTitle())
                && !CollectionUtil.isEmpty(cardBean.getItems())
                && cardBean.getItems().size() == 2) {
            return STYLE_TYPE_00100009;
        } else if (!TextUtils.isEmpty(cardBean.getCardImageUrl())
                && !TextUtils.isEmpty(cardBean.getTitle())
                && !CollectionUtil.isEmpty(cardBean.getItems())
                && cardBean.getItems().size() == 4) {
            return STYLE_TYPE_00100008;
        } else {
            return STYLE_TYPE_00100012;
        }
    }

    /**
     * Position 0 gets its own margin from a dimension resource, and any other position restores
     * the captured default, so a view bound first at 0 and then elsewhere does not keep the first
     * margin.
     */
    private void setMarginTop(int position) {
        switch (position) {
            case 0:
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) cardImage.getLayoutParams();
                params.topMargin = UiUtil.getDimenPx(2131166411);
                cardImage.setLayoutParams(params);
                break;
            case 1:
            case 2:
            default:
                ViewGroup.MarginLayoutParams defaultParams =
                        (ViewGroup.MarginLayoutParams) cardImage.getLayoutParams();
                defaultParams.topMargin = defaultImageTopMargin;
                cardImage.setLayoutParams(defaultParams);
                break;
        }
    }

    /**
     * 获取跳转类型
     * @param url
     *      h5跳转url
     * @param appLink
     *      app或者快应用
     * @param deepLink
     *      deeplink
     * @return
     *      跳转类型
     */
    public final String getJumpType(String url, DeepLink appLink, DeepLink deepLink) {
        JumpType type;
        // A deep link that can be opened is checked first and gives APP_OR_DEEPLINK.
        if (deepLink != null && UiUtil.canOpenDeepLink(getContext(), deepLink)) {
            type = JumpType.APP_OR_DEEPLINK;
        } else if (appLink == null || !AppInstallUtil.isAppInstalled(appLink.getAppPackage())
                || !UiUtil.canOpenApp(getContext(), appLink)) {
            // This branch is reached when the app link is missing, not installed or cannot be
            // opened. With no URL the method returns an empty string; otherwise it opens the URL
            // itself and returns H5, so calling it can already navigate.
            if (TextUtils.isEmpty(url)) {
                return "";
            }
            // 无法打开app时跳转H5
            ContextUtil.openUrl(getContext(), url, QueryType.TYPE_ALL_H5.getValue());
            type = JumpType.H5;
        } else {
            if (TextUtils.equals(appLink.getAppPackage(), "com.huawei.search")) {
                type = JumpType.ALL;
            } else if (appLink.getUrl() != null
                    && (appLink.getUrl().startsWith("hap://") || appLink.getUrl().startsWith("hwfastapp://"))) {
                // 快应用
                type = JumpType.FAST_APPLICATION;
            } else {
                type = JumpType.APP_OR_DEEPLINK;
            }
        }
        return type.getValue();
    }

    /**
     * 模板面板
     * 增加大B话题卡片数据绑定
     *
     * @param suggCardBean
     *      卡片数据
     * @param listener
     *      卡片点击事件监听
     * @param position
     *      卡片位置
     */
    public void bindCardData(SuggCard suggCardBean, CardEventListener listener, int position) {
        // A null card or topic bean returns before anything changes, so the view keeps its
        // previous content and listener.
        if (suggCardBean == null || suggCardBean.getKaTopicBean() == null) {
            return;
        }
        // The position is stored as a view tag and the margin is set before updateCardLayout; the
        // image loads last, after the layout has set the image height for the style.
        setTag(2131363801, position);
        clickListener = listener;
        setMarginTop(position);
        cardBean = suggCardBean.getKaTopicBean();
        updateCardLayout();
        HwSearchApp.getInstance().getImageLoader().load(cardImage, cardBean.getCardImageUrl());
    }

    /**
     * 初始化view
     */
    public final void initViews() {
        // The layout is inflated with attachToRoot true, so the lookups below find children of
        // this view.
        View view = LayoutInflater.from(UiUtil.getThemedContext(getContext())).inflate(2131558770,
                this, true);
        cardImage = view.findViewById(2131362060);
        // The default margin and height are read here, before any bind edits the layout params.
        defaultImageTopMargin = ((ViewGroup.MarginLayoutParams) cardImage.getLayoutParams()).topMargin;
        defaultImageHeight = cardImage.getLayoutParams().height;
        cardImage.setOutlineProvider(new RoundOutlineProvider(UiUtil.getDimen(2131166426)));
        cardImage.setClipToOutline(true);
        topicContainer = view.findViewById(2131362152);
        bottomContainer = view.findViewById(2131362022);
        middleContainer = view.findViewById(2131363881);
        titleContainer = view.findViewById(2131363858);
        topicIcon = view.findViewById(2131363859);
        titleText = view.findViewById(R.id.title);
        subtitleText = view.findViewById(2131362232);
        topButton1 = view.findViewById(2131363871);
        topButton2 = view.findViewById(2131363872);
        bottomButton1 = view.findViewById(2131361992);
        bottomButton2 = view.findViewById(2131361993);
        // The middle and bottom containers get no listener of their own.
        cardImage.setOnClickListener(this::onClick);
        topicContainer.setOnClickListener(this::onClick);
        titleContainer.setOnClickListener(this::onClick);
        topButton1.setOnClickListener(this::onClick);
        topButton2.setOnClickListener(this::onClick);
        bottomButton1.setOnClickListener(this::onClick);
        bottomButton2.setOnClickListener(this::onClick);
    }

    public final void updateCardLayout() {
        // Nothing happens before a bean is bound, when the views are missing, or when the topic
        // container has no layout params yet.
        if (cardBean == null || topicContainer == null) {
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams =
                (ViewGroup.MarginLayoutParams) topicContainer.getLayoutParams();
        if (marginLayoutParams == null) {
            return;
        }
        String style = getLayoutType();
        Logger.info(TAG, "creativeStyle:" + style);
        int layoutType = TYPE_LAYOUT_DEFAULT;

        // An unknown code, including the empty string, stays at TYPE_LAYOUT_DEFAULT, and the
        // sections and image height are left as they were.
        switch (style) {
            case STYLE_TYPE_00100013:
                layoutType = TYPE_LAYOUT_00100013;
                break;

            case STYLE_TYPE_00100012:
                layoutType = TYPE_LAYOUT_00100012;
                break;

            case STYLE_TYPE_00100011:
                layoutType = TYPE_LAYOUT_00100011;
                break;

            case STYLE_TYPE_00100010:
                layoutType = TYPE_LAYOUT_00100010;
                break;

            case STYLE_TYPE_00100009:
                layoutType = TYPE_LAYOUT_00100009;
                break;

            case STYLE_TYPE_00100008:
                layoutType = TYPE_LAYOUT_00100008;
                break;

            default:
                layoutType = TYPE_LAYOUT_DEFAULT;
                break;
        }

        // For any known style, all four sections are shown and the default image height is
        // restored first, so sections hidden for an earlier style do not stay hidden; each case
        // then hides what it does not use.
        if (layoutType != TYPE_LAYOUT_DEFAULT) {
            topicContainer.setVisibility(View.VISIBLE);
            titleContainer.setVisibility(View.VISIBLE);
            middleContainer.setVisibility(View.VISIBLE);
            bottomContainer.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams imageParams = cardImage.getLayoutParams();
            imageParams.height = defaultImageHeight;
            cardImage.setLayoutParams(imageParams);
        }

        switch (layoutType) {
            case TYPE_LAYOUT_00100013:
                marginLayoutParams.topMargin = UiUtil.getDimen(2131166406);
                bottomContainer.setVisibility(View.GONE);
                HwSearchApp.getInstance().getImageLoader().load(topicIcon, cardBean.getTopicIconUrl());
                titleText.setText(cardBean.getTitle());
                subtitleText.setText(cardBean.getSubtitle());
                break;

            // 00100012 hides the topic container and sets the image height from a dimension
            // resource; it leaves the topic container's top margin unchanged.
            case TYPE_LAYOUT_00100012:
                topicContainer.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = cardImage.getLayoutParams();
                layoutParams.height = UiUtil.getDimenPx(2131166420);
                cardImage.setLayoutParams(layoutParams);
                break;

            case TYPE_LAYOUT_00100011:
                marginLayoutParams.topMargin = UiUtil.getDimen(2131166412);
                titleContainer.setVisibility(View.GONE);
                middleContainer.setVisibility(View.GONE);
                List<TopicItemBean> bottomButton2_11 = cardBean.getItems();
                // The item count is checked again before reading, and a null item gives an empty
                // label; with too few items, the buttons keep their old text.
                if (bottomButton2_11 != null && bottomButton2_11.size() >= 2) {
                    bottomButton1.setText(bottomButton2_11.get(0) != null ? bottomButton2_11.get(0).getText() : "");
                    bottomButton2.setText(
                            null != bottomButton2_11.get(1) ? bottomButton2_11.get(1).getText() : "");
                }
                break;

            case TYPE_LAYOUT_00100010:
                marginLayoutParams.topMargin = UiUtil.getDimen(2131166417);
                titleContainer.setVisibility(View.GONE);
                List<TopicItemBean> bottomButton4 = cardBean.getItems();
                if (null != bottomButton4) {
                    if (bottomButton4.size() >= 4) {
                        topButton1.setText(bottomButton4.get(0) != null ? bottomButton4.get(0).getText() : "");
                        topButton2.setText(bottomButton4.get(1) != null ? bottomButton4.get(1).getText() : "");
                        bottomButton1.setText(bottomButton4.get(2) != null ? bottomButton4.get(2).getText() : "");
                        bottomButton2.setText(
                                bottomButton4.get(3) != null ? bottomButton4.get(3).getText() : "");
                    }
                }
                break;

            // 00100009 hides the middle section, fills the title block and labels only the two
            // bottom buttons from items 0 and 1.
            case TYPE_LAYOUT_00100009:
                marginLayoutParams.topMargin = UiUtil.getDimen(2131166409);
                middleContainer.setVisibility(View.GONE);
                HwSearchApp.getInstance().getImageLoader().load(topicIcon, cardBean.getTopicIconUrl());
                titleText.setText(cardBean.getTitle());
                subtitleText.setText(cardBean.getSubtitle());
                List<TopicItemBean> bottomButton2_09 = cardBean.getItems();
                if (null == bottomButton2_09 || bottomButton2_09.size() < 2) {
                    break;
                }
                bottomButton1.setText(bottomButton2_09.get(0) != null ? bottomButton2_09.get(0).getText() : "");
                bottomButton2.setText(null != bottomButton2_09.get(1) ? bottomButton2_09.get(1).getText() : "");
                break;

            // 00100008 keeps every section and labels topButton1, topButton2, bottomButton1 and
            // bottomButton2 from items 0 to 3 in that order.
            case TYPE_LAYOUT_00100008:
                marginLayoutParams.topMargin = UiUtil.getDimen(2131166409);
                HwSearchApp.getInstance().getImageLoader().load(topicIcon, cardBean.getTopicIconUrl());
                titleText.setText(cardBean.getTitle());
                subtitleText.setText(cardBean.getSubtitle());
                List<TopicItemBean> bottomButton4_08 = cardBean.getItems();
                if (null == bottomButton4_08 || bottomButton4_08.size() < 4) {
                    break;
                }
                topButton1.setText(bottomButton4_08.get(0) != null ? bottomButton4_08.get(0).getText() : "");
                topButton2.setText(bottomButton4_08.get(1) != null ? bottomButton4_08.get(1).getText() : "");
                bottomButton1.setText(bottomButton4_08.get(2) != null ? bottomButton4_08.get(2).getText() : "");
                bottomButton2.setText(bottomButton4_08.get(3) != null ? bottomButton4_08.get(3).getText() : "");
                break;

            case TYPE_LAYOUT_DEFAULT:
            default:
                break;
        }

        // The edited margin params are applied once here, after every branch including the default
        // one.
        topicContainer.setLayoutParams(marginLayoutParams);
    }

    @Override
    public void onClick(View view) {
        // The parent's click handling runs first, even when no bean is bound.
        super.onClick(view);
        if (cardBean == null) {
            return;
        }
        int id = view.getId();
        ClickType type = null;
        TopicItemBean topicItemBean = null;
        // Branches that do not set itemIndex keep this 1, so bottom button 2 in styles 00100011 or
        // 00100009 and top button 2 both report index 1.
        int itemIndex = 1;
        String itemName = "";
        String jumpType;
        switch (id) {
            // bottomButton1 picks its item from the bean's own style value, not from
            // getLayoutType: item 0 for 00100011 and 00100009, item 2 for 00100008 and 00100010.
            // Any other style leaves no item, and the method returns without calling the listener.
            case 2131361992:
                Logger.info(TAG, "bottom_btn1");
                if (TextUtils.equals(cardBean.getStyle(), STYLE_TYPE_00100011)
                        || TextUtils.equals(cardBean.getStyle(), STYLE_TYPE_00100009)) {
                    topicItemBean = cardBean.getItems().get(0);
                    itemIndex = 0;
                } else if (TextUtils.equals(cardBean.getStyle(), STYLE_TYPE_00100008)
                        || TextUtils.equals(cardBean.getStyle(), STYLE_TYPE_00100010)) {
                    topicItemBean = cardBean.getItems().get(2);
                    itemIndex = 2;
                } else {
                    itemIndex = 0;
                }
                if (topicItemBean == null) {
                    return;
                }
                jumpType = getJumpType(topicItemBean.getUrl(), topicItemBean.getAppLink(), topicItemBean.getDeepLink());
                type = ClickType.TYPE_CLICK_BUTTON;
                itemName = topicItemBean.getText();
                break;

            // bottomButton2 follows the same rule with items 1 and 3.
            case 2131361993:
                Logger.info(TAG, "bottom_btn2");
                if (TextUtils.equals(cardBean.getStyle(), STYLE_TYPE_00100011)
                        || TextUtils.equals(cardBean.getStyle(), STYLE_TYPE_00100009)) {
                    topicItemBean = cardBean.getItems().get(1);
                } else if (TextUtils.equals(cardBean.getStyle(), STYLE_TYPE_00100008)
                        || TextUtils.equals(cardBean.getStyle(), STYLE_TYPE_00100010)) {
                    topicItemBean = cardBean.getItems().get(3);
                    itemIndex = 3;
                } else {
                    itemIndex = 0;
                }
                if (topicItemBean == null) {
                    return;
                }
                jumpType = getJumpType(topicItemBean.getUrl(), topicItemBean.getAppLink(), topicItemBean.getDeepLink());
                type = ClickType.TYPE_CLICK_BUTTON;
                itemName = topicItemBean.getText();
                break;

            // The card image uses the card-level links and reports as a banner with an empty item
            // name.
            case 2131362060:
                Logger.info(TAG, "card_bg_container");
                jumpType = getJumpType(cardBean.getUrl(), cardBean.getAppLink(), cardBean.getDeepLink());
                type = ClickType.TYPE_BANNER;
                itemIndex = 0;
                break;

            // The title container uses the separate title links and reports the title as the item
            // name.
            case 2131363858:
                Logger.info(TAG, "title_container");
                jumpType = getJumpType(cardBean.getTitleUrl(), cardBean.getTitleAppLink(),
                        cardBean.getTitleDeepLink());
                type = ClickType.TYPE_TITLE_STRING;
                itemName = cardBean.getTitle();
                itemIndex = 0;
                break;

            case 2131363871:
                Logger.info(TAG, "top_btn1");
                // topButton1 returns without a callback when there are no items; topButton2 below
                // needs at least two items.
                topicItemBean = CollectionUtil.isEmpty(cardBean.getItems()) ? null : cardBean.getItems().get(0);
                if (topicItemBean == null) {
                    return;
                }
                jumpType = getJumpType(topicItemBean.getUrl(), topicItemBean.getAppLink(), topicItemBean.getDeepLink());
                type = ClickType.TYPE_CLICK_BUTTON;
                itemName = topicItemBean.getText();
                itemIndex = 0;
                break;

            case 2131363872:
                Logger.info(TAG, "top_btn2");
                topicItemBean = cardBean.getItems() == null || cardBean.getItems().size() < 2
                        ? null : cardBean.getItems().get(1);
                if (topicItemBean == null) {
                    return;
                }
                jumpType = getJumpType(topicItemBean.getUrl(), topicItemBean.getAppLink(), topicItemBean.getDeepLink());
                type = ClickType.TYPE_CLICK_BUTTON;
                itemName = topicItemBean.getText();
                break;

            // Any other id, including the topic container, reports jump type "-1" with a null
            // click type and index 0.
            default:
                jumpType = "-1";
                itemIndex = 0;
                break;
        }

        // getJumpType may already have opened a web page or returned an empty string; the listener
        // is still called with that value.
        Logger.info(TAG, "resultJump:" + jumpType);
        if (clickListener != null) {
            clickListener.onCardClick(view, type, itemName, jumpType, itemIndex);
        }
    }
}
