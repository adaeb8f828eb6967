/*
 * Shows one row of up to two suggestion items side by side, each with a cover image, video badge,
 * avatar, title, nickname and like count. bindSuggestion stores the suggestion and row position,
 * then bindData fills both halves from a SuggXhsItemInfo. A missing item leaves its half invisible
 * but still taking up space. Clicks are debounced by 500 ms. An accepted click on a half records
 * that half's index in a tag, notifies the listener, then opens the item's deeplink or falls back
 * to its URL. Each row is also tagged with the static position kept by SuggXhsCardView.
 */
package com.huawei.search.ui.main.home.sugg.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.SuggXhsCoverInfo;
import com.huawei.search.model.server.SuggXhsUser;
import com.huawei.search.model.server.XhsSuggItemBean;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.views.item.SearchBaseItemView;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.RoundRatioImageView;

import unnamed.CardEventListener;
import unnamed.ContextUtil;
import unnamed.SearchItemListener;
import unnamed.ClickType;
import unnamed.AppInstallChecker2;
import unnamed.Logger;
import unnamed.SuggXhsItemInfo;

/**
 * The Suggestion xhs item view.
 */
public class SuggXhsItemView extends SearchBaseItemView {

    /**
     * Time in milliseconds of the last accepted click. It starts at 0, so the first click always
     * passes the debounce check.
     */
    public long lastClickTime;

    /**
     * Child views of the first half. Both halves are found by the same child ids, each searched
     * inside its own container.
     */
    public View firstItemContainer;
    public RoundRatioImageView firstCoverImage;
    public ImageView firstVideoIcon;
    public ImageView firstAvatar;
    public TextView firstTitle;
    public TextView firstNickname;
    public TextView firstLikes;

    public View secondItemContainer;
    public RoundRatioImageView secondCoverImage;
    public ImageView secondVideoIcon;
    public ImageView secondAvatar;
    public TextView secondTitle;
    public TextView secondNickname;
    public TextView secondLikes;

    /**
     * Items of the bound suggestion, kept for onClick. A field is null when its half has no item.
     */
    public XhsSuggItemBean firstItem;
    public XhsSuggItemBean secondItem;
    /**
     * Row index passed to bindSuggestion and returned by getItemRowPosition.
     */
    public int itemRowPosition;

    /**
     * Construction method of SuggXhsItemView
     *
     * @param context window context.
     */
    public SuggXhsItemView(Context context) {
        this(context, null);
    }

    /**
     * Construction method of SuggXhsItemView
     *
     * @param context the adapterContext
     * @param attrs   the attrs
     */
    public SuggXhsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Construction method of SuggXhsItemView
     *
     * @param context      window context.
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public SuggXhsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Construction method of SuggXhsItemView
     *
     * @param context      window context.
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     * @param defStyleRes  the def style res
     */
    public SuggXhsItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Inflates the layout and caches the child views once, so bindData can be called
        // repeatedly on the same view.
        initViews();
    }

    /**
     * Get item row position
     *
     * @return int
     */
    public int getItemRowPosition() {
        return itemRowPosition;
    }

    /**
     * Set item data
     *
     * @param content the content
     * @param suggestion the suggestion
     * @param listener the listener
     * @param position the current position
     */
    public void bindSuggestion(String content, Suggestion suggestion,
                                     SearchItemListener listener, int position) {
        super.setupData(content, suggestion, listener);
        // bindData reads the suggestion, so it is assigned first.
        this.suggestion = suggestion;
        itemRowPosition = position;
        bindData();
        // Reads the static position of the most recently bound card view, not a value stored in
        // this row.
        setTag(R.id.tag_card_view_data_index, SuggXhsCardView.getPosition());
    }

    @Override
    public boolean isSelfInflated() {
        // Returns true, in line with initViews inflating getLayoutId into this view itself.
        return true;
    }

    @Override
    public int getLayoutId() {
        return 2131559044;
    }

    @Override
    public boolean isDividerVisible() {
        return false;
    }

    /**
     * Same deeplink-then-URL fallback as the card view. A URL is opened only when it is non-empty.
     */
    public final void openDeeplinkOrUrl(String deeplink, String url) {
        if (AppInstallChecker2.canOpenDeeplink("com.xingin.xhs", deeplink)) {
            AppInstallChecker2.openDeeplink(HwSearchApp.getInstance(), "com.xingin.xhs", deeplink);
        } else {
            if (!TextUtils.isEmpty(url)) {
                ContextUtil.openUrl(HwSearchApp.getInstance(), url, "");
            }
        }
    }

    public final void bindData() {
        // The suggestion must be a SuggXhsItemInfo. Any other type throws ClassCastException here.
        SuggXhsItemInfo info = ((SuggXhsItemInfo) suggestion);
        firstItem = info.getFirstItem();
        secondItem = info.getSecondItem();
        if (firstItem != null) {
            firstItemContainer.setVisibility(View.VISIBLE);
            String title = firstItem.getTitle();
            String content = info.getKeyword();
            firstTitle.setText(title);
            // The plain title is set first. It is replaced by a highlight span only when both the
            // title and the keyword are non-empty.
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
                firstTitle.setText(buildHighlightSpan(title, content));
            }
            // String.valueOf writes the raw value, so a like count of 1200 is shown as "1200",
            // with no formatting.
            firstLikes.setText(String.valueOf(firstItem.getLikes()));
            SuggXhsUser user = firstItem.getUser();
            // The item must have a non-null user. An empty nickname falls back to a default string
            // resource.
            firstNickname.setText(TextUtils.isEmpty(user.getNickName()) ?
                    HwSearchApp.getInstance().getString(2131821667)
                    : user.getNickName());
            // Matches "VIDEO" exactly and case-sensitively; a null or any other type hides the
            // badge.
            firstVideoIcon.setVisibility("VIDEO".equals(firstItem.getType()) ? View.VISIBLE : View.GONE);
            // An empty avatar URL sets the default drawable directly. Otherwise the image is
            // center-cropped, then circle-cropped, with the same drawable as placeholder.
            if (TextUtils.isEmpty(user.getImage())) {
                firstAvatar.setImageResource(2131232058);
            } else {
                RequestOptions options = new RequestOptions()
                        .transform(new CenterCrop(), new CircleCrop())
                        .placeholder(2131232058);
                HwSearchApp.getInstance().getImageLoader().loadWithOptions(firstAvatar, options, user.getImage());
            }
            // The item must have non-null cover info. The cover is center-cropped, then its
            // corners are rounded by a radius read from a dimension resource.
            SuggXhsCoverInfo cover = firstItem.getCoverInfo();
            RequestOptions option = new RequestOptions()
                    .transform(new CenterCrop(),
                            new RoundedCorners(UiUtil.getDimensionPixelSize(2131166411)))
                    .placeholder(2131230877);
            HwSearchApp.getInstance().getImageLoader().loadWithRequestOptions(firstCoverImage, cover.getUrl(), option);
        } else {
            // INVISIBLE rather than GONE keeps the empty half's space, so the other half stays in
            // its own column.
            firstItemContainer.setVisibility(View.INVISIBLE);
        }
        // The second half is filled exactly like the first, from the same keyword.
        if (secondItem != null) {
            secondItemContainer.setVisibility(View.VISIBLE);
            String title2 = secondItem.getTitle();
            String content2 = info.getKeyword();
            secondTitle.setText(title2);
            if (!TextUtils.isEmpty(title2) && !TextUtils.isEmpty(content2)) {
                secondTitle.setText(buildHighlightSpan(title2, content2));
            }
            secondLikes.setText(String.valueOf(secondItem.getLikes()));
            SuggXhsUser user2 = secondItem.getUser();
            secondNickname.setText(TextUtils.isEmpty(user2.getNickName()) ?
                    HwSearchApp.getInstance().getString(2131821667)
                    : user2.getNickName());
            secondVideoIcon.setVisibility("VIDEO".equals(secondItem.getType()) ? View.VISIBLE : View.GONE);
            if (TextUtils.isEmpty(user2.getImage())) {
                secondAvatar.setImageResource(2131232058);
            } else {
                RequestOptions options = new RequestOptions()
                        .transform(new CenterCrop(), new CircleCrop())
                        .placeholder(2131232058);
                HwSearchApp.getInstance().getImageLoader().loadWithOptions(secondAvatar, options, user2.getImage());
            }
            SuggXhsCoverInfo cover2 = secondItem.getCoverInfo();
            RequestOptions option2 = new RequestOptions()
                    .transform(new CenterCrop(),
                            new RoundedCorners(UiUtil.getDimensionPixelSize(2131166411)))
                    .placeholder(2131230877);
            HwSearchApp.getInstance().getImageLoader().loadWithRequestOptions(secondCoverImage, cover2.getUrl(), option2);
        } else {
            secondItemContainer.setVisibility(View.INVISIBLE);
        }
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        firstItemContainer = findViewById(R.id.main_new_file_item_one);
        firstItemContainer.setOnClickListener(this);
        firstCoverImage = firstItemContainer.findViewById(R.id.cover);
        // Both covers get height weight 4 and width weight 3, so the two halves keep matching
        // proportions.
        firstCoverImage.setHeightWeight(4);
        firstCoverImage.setWidthWeight(3);
        firstVideoIcon = firstItemContainer.findViewById(R.id.video_icon);
        firstAvatar = firstItemContainer.findViewById(R.id.portrait);
        firstTitle = firstItemContainer.findViewById(R.id.title);
        firstNickname = firstItemContainer.findViewById(R.id.nick_name);
        firstLikes = firstItemContainer.findViewById(R.id.likes);

        secondItemContainer = findViewById(R.id.main_new_file_item_tow);
        secondItemContainer.setOnClickListener(this);
        secondCoverImage = secondItemContainer.findViewById(R.id.cover);
        secondCoverImage.setHeightWeight(4);
        secondCoverImage.setWidthWeight(3);
        secondVideoIcon = secondItemContainer.findViewById(R.id.video_icon);
        secondAvatar = secondItemContainer.findViewById(R.id.portrait);
        secondTitle = secondItemContainer.findViewById(R.id.title);
        secondNickname = secondItemContainer.findViewById(R.id.nick_name);
        secondLikes = secondItemContainer.findViewById(R.id.likes);
    }

    @Override
    public void onClick(View view) {
        // Clicks within 500 ms of the last accepted click are ignored. For example, with
        // lastClickTime at 10000, a click at 10300 is dropped and one at 10600 is accepted. The
        // time is updated before the id check, so a click on an empty half also restarts the
        // window.
        if (System.currentTimeMillis() - lastClickTime < 500) {
            Logger.info("SuggXhsItemView", "Fast Click");
            return;
        } else {
            lastClickTime = System.currentTimeMillis();
        }
        switch (view.getId()) {
            case R.id.main_new_file_item_one:
                if (firstItem == null) {
                    return;
                }
                // The half index (0 here, 1 for the second) is set before the listener runs, so
                // the listener can tell which item was clicked.
                setTag(R.id.tag_item_view_item_index, 0);
                if (listener instanceof CardEventListener) {
                    ((CardEventListener) listener).onSubViewClick(
                            view, ClickType.TYPE_CLICK_SUB_ITEM);
                }
                openDeeplinkOrUrl(firstItem.getDeeplink(), firstItem.getUrl());
                break;
            case R.id.main_new_file_item_tow:
                // An empty half ignores the click but has already consumed the debounce window.
                if (secondItem == null) {
                    return;
                }
                setTag(R.id.tag_item_view_item_index, 1);
                if (listener instanceof CardEventListener) {
                    ((CardEventListener) listener).onSubViewClick(view, ClickType.TYPE_CLICK_SUB_ITEM);
                }
                openDeeplinkOrUrl(secondItem.getDeeplink(), secondItem.getUrl());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Only delegates to the superclass.
        super.onDetachedFromWindow();
    }
}
