/*
 * Shows a topic card in one of two styles, chosen by the card's style string. "0" shows only the
 * rounded head image. "1" also fills the button grid with one button per server button action. In
 * both styles the head image is loaded through the application's image loader, and clicking it
 * launches every head-image action. Each launch builds a chain that tries a deep link, then an app
 * link, then an H5 detail page, and logs what resolve returns. bindCard stores the
 * CardEventListener, and the click handlers read it when a click happens.
 */
package com.huawei.search.ui.main.home.sugg.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.model.server.ButtonAction;
import com.huawei.weblibrary.bean.DeepLink;
import com.huawei.search.model.server.ImgAction;
import com.huawei.search.model.server.NameConfig;
import com.huawei.search.model.server.TopicCard;
import com.huawei.search.utils.UiUtil;

import java.util.List;

import unnamed.ButtonCardOutlineProvider;
import unnamed.CardEventListener;
import unnamed.ClickType;
import unnamed.AppLinkLaunchTask;
import unnamed.DeepLinkLaunchTask;
import unnamed.H5DetailLaunchAction;
import unnamed.ImageLoader2;
import unnamed.LaunchTaskChain;
import unnamed.Logger;
import unnamed.ResourceUtil;
import unnamed.RoundOutlineProvider;
import unnamed.TopicCardSuggestion;

/**
 * 大搜联想话题卡片界面
 */
public class SuggTopicCardView extends RelativeLayout {
    private static final String TAG = "SuggTopicCardView";
    private static final String CARD_STYLE = "0"; // 话题卡片样式，大图
    private static final String CARD_STYLE_BUTTON = "1"; // 话题卡片样式，按钮

    public ImageView headImage;
    public SuggTopicButtonViewGroup buttonGroup;
    public CardEventListener clickListener;

    public SuggTopicCardView(Context context) {
        this(context, null);
    }

    public SuggTopicCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuggTopicCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public final void initView() {
        Context context = UiUtil.getThemeContext(getContext());
        // The layout is inflated with the theme context from UiUtil, not the raw view context.
        View view = LayoutInflater.from(context).inflate(2131558776, this);
        headImage = (ImageView) view.findViewById(R.id.special_head_image);
        buttonGroup = (SuggTopicButtonViewGroup) view.findViewById(R.id.special_button_grid);
        // The grid starts empty, so it only ever holds buttons added by addButton.
        buttonGroup.removeAllViews();
    }

    /**
     * When there is no head image or no loader, nothing is loaded, and the view keeps whatever
     * image it already shows.
     */
    private void setImage(TopicCard topicCard) {
        ImgAction imgAction = topicCard.getHeadImg();
        if (imgAction == null) {
            return;
        }
        HwSearchApp app = HwSearchApp.getInstance();
        ImageLoader2 loader = app != null ? app.getImageLoader() : null;
        if (loader != null) {
            loader.load(headImage, imgAction.getImageUrl());
        }
    }

    /**
     * 大搜联想-话题卡片 添加按钮
     *
     * @param datas 服务端下发数据
     * @param position 位置
     */
    public void addButton(final ButtonAction datas, final int position) {
        // Each call creates a new Button. Repeated binds rely on the grid being cleared before
        // buttons are added.
        Button button = new Button(getContext());
        List<NameConfig> nameConfigs = datas.getNameList();
        // Only the first NameConfig's text is used. A null list leaves the button without text.
        if (null != nameConfigs) {
            button.setText(nameConfigs.get(0).getText());
        }
        // SuggTopicButtonViewGroup.onLayout places children by its own cell size and spacing. It
        // does not read these margins or this gravity.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = (int) UiUtil.getDimension(2131166411);
        layoutParams.bottomMargin = (int) UiUtil.getDimension(2131166411);
        layoutParams.setMarginStart((int) UiUtil.getDimension(2131166491));
        layoutParams.setMarginEnd((int) UiUtil.getDimension(2131166491));
        button.setLayoutParams(layoutParams);

        // The new button has not been measured yet, so getWidth returns 0 here. The grid's
        // onMeasure later replaces childWidth with its own dimension resource.
        buttonGroup.setChildWidth(button.getWidth());
        button.setTextColor(ResourceUtil.getColor(getContext(), 2131101157));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        button.setBackground(ResourceUtil.getDrawable(2131230882));
        button.setPadding(0, (int) UiUtil.getDimension(2131166503),
        0,(int) UiUtil.getDimension(2131166503));
        final List<ActionInfo> actionInfo = datas.getActionInfo();
        button.setTag(R.id.tag_sugg_button_position, position);
        button.setOnClickListener(button1 -> {
            // A button with no actions does nothing when clicked, and no click is reported.
            if (null == actionInfo || actionInfo.isEmpty()) {
                return;
            }
            // The listener is told about the click before any launch is tried.
            if (null != clickListener) {
                clickListener.onItemClick(button1, ClickType.TYPE_ICON);
            }

            // Only the first action info is used. Actions are tried in order: deep link with
            // minimum version 0, then package plus URL, then the plain URL; the launch type resolved
            // is logged.
            DeepLink deepLink = new DeepLink();
            deepLink.setAppPackage(actionInfo.get(0).getPackageName());
            deepLink.setUrl(actionInfo.get(0).getUrl());
            deepLink.setMinVersion(0L);
            LaunchTaskChain launcher = LaunchTaskChain.create();
            launcher.addTask(new DeepLinkLaunchTask(deepLink));
            launcher.addTask(new AppLinkLaunchTask(actionInfo.get(0).getPackageName(), actionInfo.get(0).getUrl()));
            launcher.addTask(new H5DetailLaunchAction(actionInfo.get(0).getUrl(), null));
            Logger.info(TAG, "imageClick type is " + launcher.resolve());
        });
        buttonGroup.addView(button);
    }

    /**
     * Replaces any earlier click handler on the head image. Each action in the list reports
     * TYPE_BANNER and runs its own launch chain, so n actions give n reports and n launches per
     * click.
     */
    public final void setBannerClick(List<ActionInfo> actionInfoList) {
        headImage.setOnClickListener(button -> {
            actionInfoList.forEach(actionInfo -> {
                if (null != clickListener) {
                    clickListener.onItemClick(button, ClickType.TYPE_BANNER);
                }

                DeepLink deepLink = new DeepLink();
                deepLink.setAppPackage(actionInfo.getPackageName());
                deepLink.setUrl(actionInfo.getUrl());
                deepLink.setMinVersion(0L);

                LaunchTaskChain launcher = LaunchTaskChain.create();
                launcher.addTask(new DeepLinkLaunchTask(deepLink));
                launcher.addTask(new AppLinkLaunchTask(actionInfo.getPackageName(), actionInfo.getUrl()));
                launcher.addTask(new H5DetailLaunchAction(actionInfo.getUrl(), null));
                Logger.info(TAG, "imageClick type is " + launcher.resolve());
            });
        });
    }

    /**
     * 大搜联想-话题卡片 数据绑定
     *
     * @param data 数据
     * @param position 位置
     * @param listener 卡片点击事件接口
     */
    public void bindCard(TopicCardSuggestion data, int position, CardEventListener listener) {
        // The listener is stored before the style check, so handlers already set from earlier
        // binds report to the new listener even when this bind returns early.
        this.clickListener = listener;
        TopicCard topicCard = data.getTopicCard();
        String cardStyle = topicCard.getStyle();
        // These head-image actions are the ones both styles attach to the banner.
        List<ActionInfo> actionInfoList = topicCard.getHeadImg().getActionInfo();
        // An empty style binds nothing, and the views keep their previous state.
        if (TextUtils.isEmpty(cardStyle)) {
            return;
        }

        switch (cardStyle) {
            case CARD_STYLE:
                // The big-image style hides the grid and clips the image to a rounded outline
                // whose radius comes from a dimension resource.
                buttonGroup.setVisibility(View.GONE);
                headImage.setOutlineProvider(new RoundOutlineProvider(UiUtil.getDimensionPixelSize(2131166426)));
                headImage.setClipToOutline(true);
                setImage(topicCard);
                setBannerClick(actionInfoList);
                break;
            case CARD_STYLE_BUTTON:
                buttonGroup.setVisibility(View.VISIBLE);
                // Clearing the grid first stops rebinding from stacking old buttons on top of new
                // ones.
                buttonGroup.removeAllViews();
                List<ButtonAction> buttonActionList = topicCard.getButtons();
                if (null != buttonActionList) {
                    // The column count is set to the number of buttons, so all of them share one
                    // row. For example, 4 buttons set columnNum to 4, which gives 1 row.
                    buttonGroup.setColumnNum(buttonActionList.size());
                    for (int i = 0; i < buttonActionList.size(); i++) {
                        addButton(buttonActionList.get(i), i);
                    }
                }
                // The button style clips the image with ButtonCardOutlineProvider instead of
                // RoundOutlineProvider, using the same radius resource.
                headImage.setOutlineProvider(new ButtonCardOutlineProvider(UiUtil.getDimensionPixelSize(2131166426)));
                headImage.setClipToOutline(true);
                setImage(topicCard);
                setBannerClick(actionInfoList);
                break;
            // Any other style string leaves the card unchanged, apart from the stored listener.
            default:
                break;
        }
    }
}
