/*
 * Holds one NewsFeedTopicCardView for a news topic card and controls its lifetime. bindCard
 * creates the view and queues its binding with post; release clears the view's fragment reference
 * and drops the view. A later bindCard returns early while the held view already has a fragment,
 * so each layout attaches a fragment once until release is called.
 */
package com.huawei.search.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.huawei.search.model.server.TopicCard;

import unnamed.Logger2;

/**
 * 资讯卡片的Layout容器
 */
public class NewsFeedTopicCardLayout extends FrameLayout {
    public static final String TAG = NewsFeedTopicCardLayout.class.getSimpleName();

    public NewsFeedTopicCardView topicCardView;

    public NewsFeedTopicCardLayout(Context context) {
        super(context);
    }

    public NewsFeedTopicCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsFeedTopicCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 释放资源
     */
    public void release() {
        // The fragment reference is cleared before the view is dropped, so the next bindCard call
        // creates a fresh view and a fresh fragment.
        if (this.topicCardView != null) {
            this.topicCardView.clearNewsFragment();
            this.topicCardView = null;
        }
    }

    /**
     * 绑定资讯卡片数据
     * @param context 上下文
     * @param card 资讯卡片实体类
     */
    public void bindCard(Context context, TopicCard card) {
        // This returns only when the view exists and its fragment has been created. A view whose
        // fragment is still null, because its posted bind has not run yet, is replaced.
        if (this.topicCardView != null && this.topicCardView.getNewsFragment() != null) {
            return;
        }
        this.topicCardView = new NewsFeedTopicCardView(context, card, this);

        try {
            // The view's binding reads layout.getParent() to find the fragment host, so the
            // binding is queued on the layout's message queue instead of running inside this call.
            this.post(() -> this.topicCardView.bindCard(card));
        } catch (Exception e) {
            Logger2.logErrorMessage(TAG, "bindNewsFeedData error: " + e.getMessage());
        }
    }

    /**
     * 获取存储的NewsFeedTopicCardView数据
     * @return 存储的NewsFeedTopicCardView数据
     */
    public NewsFeedTopicCardView getNewsFeedTopicCardView() {
        return this.topicCardView;
    }
}
