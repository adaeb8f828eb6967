/*
 * Binds a decision-hub video search result: cover image, title, author, merged time and subtitle
 * text, an optional corner tag over the cover, and a play button with a bottom badge. The four
 * constructors chain into one that inflates the layout through initView and sets a 12 dp start
 * padding. bindData chooses the play button and badge from the item's badge type and redirect
 * URLs. It also stores the video URL that openVideo passes to PlayDeviceDialogActivity when the
 * play button is tapped; other clicks go to the base class.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.R;
import com.huawei.search.model.server.CornerTag;
import com.huawei.search.model.server.RedirectUrl;
import com.huawei.search.ui.dialog.PlayDeviceDialogActivity;
import com.huawei.search.ui.views.roundedimageview.RoundedImageView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;

import unnamed.AppUtils;
import com.huawei.search.utils.ButtonReporter;
import com.huawei.search.utils.UiUtil;
import unnamed.ClickUtils;
import base.core.search.model.result.DecisionHubResultItem;
import base.core.search.model.result.SearchResultItem;
import base.core.search.view.item.SearchItemBinder;

public class SearchDecisionHubVideoItem extends SearchBaseItemView {
    public RoundedImageView coverImage;
    public ImageView playButton;
    public HwTextView titleText;
    public HwTextView subtitleText;
    public HwTextView detailText;
    public HwTextView badgeText;
    public RelativeLayout tagContainer;

    /**
     * Set from the last redirect URL of type "1" during bindData and read by openVideo.
     */
    public String videoUrl;

    /**
     * Corner tag added by the last bind, kept so the next bind can remove it from tagContainer;
     * null when no tag is shown.
     */
    private HwTextView cornerTagView;

    /**
     * Looks up the child views, wires the play button to onClick and calls onViewInitialized last,
     * so the hook sees every field already set.
     */
    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.search_decision_hub_video_item, this, true);
        coverImage = findViewById(R.id.image_view_container);
        titleText = findViewById(R.id.title);
        subtitleText = findViewById(R.id.sub_title);
        detailText = findViewById(R.id.detail);
        extraView = findViewById(R.id.hub_video_item_extra_layout);
        playButton = findViewById(R.id.video_play_button);
        badgeText = findViewById(R.id.hub_bottom_tag_text);
        tagContainer = findViewById(R.id.item_rlyLayout);
        playButton.setOnClickListener(this);
        onViewInitialized();
    }

    /**
     * Empty hook run at the end of initView; a subclass can override it to finish its own setup.
     */
    public void onViewInitialized() {
    }


    public SearchDecisionHubVideoItem(Context context) {
        this(context, null);
    }

    public SearchDecisionHubVideoItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchDecisionHubVideoItem(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every other constructor ends here; initView must run before setViewPadding and before any
     * bindData.
     */
    public SearchDecisionHubVideoItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
        setViewPadding(context);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.video_play_button) {
            openVideo(getContext(), view);
        } else {
            super.onClick(view);
        }
    }

    /**
     * Runs the base bind first, then fills this item's views; the languageTag argument is replaced
     * by languageHelper's current language before the title is bound.
     */
    @Override
    public void bindData(String languageTag, SearchResultItem item, SearchItemBinder.BindCallback callback) {
        super.bindData(languageTag, item, callback);
        if (item == null) {
            return;
        }
        // 设置封面
        loadImage(coverImage, item);

        // 设置title
        String title = item.getTitle();
        languageTag = languageHelper.getLanguage();
        bindText(titleText, title, languageTag);

        // 设置subtitle, detail
        String subtitle = item.getSubtitle();
        String timer = item.getInfo();
        String author = item.getLabel();
        // The author label goes into the subtitle view, while the detail view shows the info time
        // merged with the subtitle.
        String detail = ClickUtils.mergeText(timer, subtitle);
        bindText(subtitleText, author);
        bindText(detailText, detail);

        if (extraView != null) {
            extraView.setVisibility(item.isVisible() ? VISIBLE : GONE);
        }

        // 根据类型展示对应标记
        String badgeType = null;
        List<CornerTag> cornerTags = null;
        // Badge type and corner tags exist only on DecisionHubResultItem; for any other item both
        // stay null, so no tag is drawn and the play button and badge are hidden.
        if (item instanceof DecisionHubResultItem) {
            DecisionHubResultItem decisionHubResultItem = (DecisionHubResultItem) item;
            badgeType = decisionHubResultItem.getBadgeType();
            cornerTags = decisionHubResultItem.getCornerTags();
        }

        // 规范化角标展示
        if (cornerTagView != null) {
            tagContainer.removeView(cornerTagView);
            cornerTagView = null;
        }
        if (cornerTags != null && cornerTags.size() > 0) {
            addCornerTag(cornerTags.get(0));
        }

        if ("1".equals(badgeType)) {
            // 处理视频按钮
            List<RedirectUrl> redirectUrls = ((DecisionHubResultItem) item).getRedirectUrls();
            if (redirectUrls == null) {
                // With no redirect list, the play button and badge are hidden.
                setIconVisibility(false, false);
                return;
            }

            boolean showPlayButton = false;
            boolean onlyExtra = true;
            // Each URL of type "1" turns the play button on and overwrites videoUrl, so the last
            // one wins; any other type clears onlyExtra. Example: [type "1", type "2"] shows the
            // button without the badge, [type "1"] shows both, and an empty list shows neither.
            for (RedirectUrl redirectUrl : redirectUrls) {
                if ("1".equals(redirectUrl.getUrlType())) {
                    videoUrl = redirectUrl.getUrl();
                    showPlayButton = true;
                } else {
                    onlyExtra = false;
                }
            }

            setIconVisibility(showPlayButton, showPlayButton && onlyExtra);
        } else {
            // 不展示图片
            setIconVisibility(false, false);
        }
    }

    /**
     * Adds a tag only when position, text and color are all non-empty; otherwise nothing is added
     * and cornerTagView stays null.
     */
    public final void addCornerTag(CornerTag cornerTag) {
        if (cornerTag == null) {
            return;
        }
        String pos = cornerTag.getPos();
        String tagName = cornerTag.getText();
        String color = cornerTag.getColor();

        if (TextUtils.isEmpty(pos)) {
            return;
        }

        if (TextUtils.isEmpty(tagName)) {
            return;
        }

        if (TextUtils.isEmpty(color)) {
            return;
        }

        // 设置颜色
        float[] outerRadius = new float[]{0, 0, 0, 0,
                UiUtil.getDimensionPixel(R.dimen.tag_rect_radius),
                UiUtil.getDimensionPixel(R.dimen.tag_rect_radius),
                UiUtil.getDimensionPixel(R.dimen.tag_rect_radius),
                UiUtil.getDimensionPixel(R.dimen.tag_rect_radius)};
        // RoundRectShape reads the eight radii as x,y pairs for top-left, top-right, bottom-right
        // and bottom-left, so the top corners stay square and the bottom corners are rounded by
        // tag_rect_radius.
        RoundRectShape rectShape = new RoundRectShape(outerRadius, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rectShape);
        // The parsed color is read as alpha, red, green and blue in that order, with parseArgb
        // called once for each channel.
        drawable.getPaint().setARGB(ButtonReporter.parseArgb(color)[0],
                ButtonReporter.parseArgb(color)[1], ButtonReporter.parseArgb(color)[2],
                ButtonReporter.parseArgb(color)[3]);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        // The tag is a single line ellipsized at the end, no wider than image_tag_max_width, with
        // white text at size 10 on the colored background.
        HwTextView tagTextView = new HwTextView(getContext());
        tagTextView.setMaxWidth(UiUtil.getDimensionPixel(R.dimen.image_tag_max_width));
        tagTextView.setBackground(drawable);
        tagTextView.setText(tagName);
        tagTextView.setMinHeight(UiUtil.getDimensionPixel(R.dimen.image_tag_height));
        tagTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        tagTextView.setMaxLines(1);
        tagTextView.setEllipsize(TextUtils.TruncateAt.END);
        tagTextView.setPadding(UiUtil.getDimensionPixel(R.dimen.tag_margin_distance), 0,
                UiUtil.getDimensionPixel(R.dimen.tag_margin_distance), 0);
        tagTextView.setTextSize(10);
        tagTextView.setTextColor(UiUtil.getColor(com.huawei.hms.mlplugin.asr.R.color.white));

        RelativeLayout.LayoutParams params = createTagLayoutParams(pos);
        tagContainer.addView(tagTextView, params);
        cornerTagView = tagTextView;
    }

    /**
     * Maps the position code to alignment rules against the cover image: "0" top-start, "1"
     * top-end, "2" bottom-end, "3" bottom-start, and any other value top-end. Example: "3" becomes
     * direc 1, which adds ALIGN_BOTTOM and ALIGN_START.
     */
    public final RelativeLayout.LayoutParams createTagLayoutParams(String pos) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        // 0，左上角
        // 1，右上角
        // 2，右下角
        // 3，左下角
        int direc = -1;
        switch (pos) {
            case "0":
                direc = 0;
                break;
            case "1":
                direc = 3;
                break;
            case "2":
                direc = 2;
                break;
            case "3":
                direc = 1;
                break;
            default:
                break;
        }

        switch(direc) {
            case 0: {
                params.addRule(RelativeLayout.ALIGN_TOP, R.id.image_view_container);
                params.addRule(RelativeLayout.ALIGN_START, R.id.image_view_container);
                break;
            }
            case 1: {
                params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.image_view_container);
                params.addRule(RelativeLayout.ALIGN_START, R.id.image_view_container);
                break;
            }
            case 2: {
                params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.image_view_container);
                params.addRule(RelativeLayout.ALIGN_END, R.id.image_view_container);
                break;
            }
            case 3: {
                params.addRule(RelativeLayout.ALIGN_TOP, R.id.image_view_container);
                params.addRule(RelativeLayout.ALIGN_END, R.id.image_view_container);
                break;
            }
            default: {
                params.addRule(RelativeLayout.ALIGN_TOP, R.id.image_view_container);
                params.addRule(RelativeLayout.ALIGN_END, R.id.image_view_container);
                break;
            }
        }

        // Start and end margins both use tag_margin_distance, so the tag is inset from whichever
        // cover edge it aligns to.
        params.setMarginStart(UiUtil.getDimensionPixel(R.dimen.tag_margin_distance));
        params.setMarginEnd(UiUtil.getDimensionPixel(R.dimen.tag_margin_distance));
        return params;
    }

    private void setViewPadding(Context context) {
        // Only the start padding changes to 12 dp; the top, end and bottom padding are kept.
        setPaddingRelative(AppUtils.dpToPx(context, 12), getPaddingTop(), getPaddingEnd(),
                getPaddingBottom());
    }

    /**
     * 设置按钮以及角标图片是否可见
     * @param videoIsVisible 是否可见
     * @param videoIcon 是否是默认图标
     */
    public final void setIconVisibility(boolean videoIsVisible, boolean videoIcon) {
        // GONE is used rather than INVISIBLE, so a hidden button or badge takes no space in the
        // layout.
        if (videoIsVisible) {
            playButton.setVisibility(VISIBLE);
        } else {
            playButton.setVisibility(GONE);
        }

        if (videoIcon) {
            badgeText.setVisibility(VISIBLE);
        } else {
            badgeText.setVisibility(GONE);
        }
    }

    /**
     * Reports the click, then starts PlayDeviceDialogActivity with videoUrl as the "videoUrl"
     * extra; FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an Activity.
     */
    public final void openVideo(Context context, View view) {
        ButtonReporter.reportButtonClick(context, view);
        Intent openIntent = new Intent(context, PlayDeviceDialogActivity.class);
        openIntent.putExtra("videoUrl", videoUrl);
        openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(openIntent);
    }
}
