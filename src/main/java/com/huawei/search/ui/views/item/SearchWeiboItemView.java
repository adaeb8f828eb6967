/*
 * Shows one Weibo search result: the layout is inflated once in the constructor, and bindData
 * fills the avatar, an optional verification mark, the name, content, post time, share count and
 * comment count from a SearchCardData. The avatar URL goes through the app-wide image loader. The
 * two counts go through RegexUtils.formatCount. The content goes through the inherited
 * setHighlightText. bindData calls the base class's bindData first, then reads only the card,
 * relying on initView having assigned every view field.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.utils.RegexUtils;
import com.huawei.search.utils.ScreenUtils;
import com.huawei.search.model.bean.SearchCardData;
import com.huawei.search.model.bean.VerifiableSearchItem;
import com.huawei.search.ui.views.CardListAdapter;
import com.huawei.search.ui.views.roundedimageview.RoundedImageView;

/**
 * search per item view for weibo
 *
 */
public class SearchWeiboItemView extends SearchBaseItemView {
    private RoundedImageView iconView; // weibo user's avatar

    private RoundedImageView verifyView; // weibo user's v mark

    private TextView nameView; // weibo user name

    private TextView contentView; // weibo content

    private TextView timeView; // weibo post time

    private TextView shareView; // weibo share

    private TextView commentView; // weibo comment

    /**
     * Every constructor chains down to the four-argument one, passing null attributes and zero
     * style values where none are given, so initView runs exactly once per instance.
     */
    public SearchWeiboItemView(Context context) {
        this(context, null);
    }

    public SearchWeiboItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchWeiboItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SearchWeiboItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.search_weibo, this, true);
        iconView = findViewById(R.id.search_weibo_icon);
        verifyView = findViewById(R.id.search_weibo_verify);
        nameView = findViewById(R.id.search_weibo_name_tv);
        contentView = findViewById(R.id.search_weibo_content_tv);
        timeView = findViewById(R.id.search_weibo_time_tv);
        shareView = findViewById(R.id.search_weibo_share_tv);
        commentView = findViewById(R.id.search_weibo_comment_tv);
        // dividerView is an inherited field assigned here from this layout; findViewById returns
        // null when the id is absent, which is why bindData checks it before use.
        dividerView = findViewById(R.id.search_divider);
    }

    @Override
    public void bindData(String query, SearchCardData searchCardData, CardListAdapter.CardListCallback callback) {
        super.bindData(query, searchCardData, callback);
        HwSearchApp.getInstance().getImageLoader().loadImage(iconView, searchCardData.getIconUrl());
        // Only cards implementing VerifiableSearchItem change the mark; for any other card the
        // mark keeps whatever visibility it already had.
        if (searchCardData instanceof VerifiableSearchItem) {
            VerifiableSearchItem verifiableSearchItem = (VerifiableSearchItem) searchCardData;
            verifyView.setVisibility(verifiableSearchItem.isVerified() ? View.VISIBLE : View.GONE);
        }
        String name = searchCardData.getName();
        // Where ScreenUtils.isEmpty accepts the value, an empty string is set, so the field is
        // cleared; the same rule is used for the counts and the time below.
        nameView.setText(ScreenUtils.isEmpty(name) ? "" : name);
        String commentCount = searchCardData.getCommentCount();
        String shareCount = searchCardData.getShareCount();
        String time = searchCardData.getTime();
        String content = searchCardData.getContent();
        // Counts are formatted from their raw strings before the empty check, so the check applies
        // to the formatted result rather than to the raw count.
        String commentText = RegexUtils.formatCount(commentCount);
        commentView.setText(ScreenUtils.isEmpty(commentText) ? "" : commentText);
        String shareText = RegexUtils.formatCount(shareCount);
        shareView.setText(ScreenUtils.isEmpty(shareText) ? "" : shareText);
        timeView.setText(ScreenUtils.isEmpty(time) ? "" : time);
        String keyword = searchCardData.getKeyword();
        // The content is highlighted with the card's own keyword, not the query passed to bindData.
        setHighlightText(contentView, content, keyword);
        if (dividerView != null) {
            dividerView.setVisibility(searchCardData.isShowDivider() ? View.VISIBLE : View.GONE);
        }
    }
}
