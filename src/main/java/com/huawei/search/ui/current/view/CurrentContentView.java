/*
 * Hosts at most one template view and swaps it when the template of incoming data changes.
 * setOriginDataSource reads the first item's template id and builds a CurrentVideoView for id 4 or
 * a CurrentLeftTextView otherwise. It hands the new view the three callbacks stored so far and
 * adds it as a child. Refresh, exposure, hidden and display-mode calls are forwarded to that
 * child. They do nothing until a first non-empty list has arrived.
 */
package com.huawei.search.ui.current.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.huawei.search.ui.current.bean.CurrentContent;
import com.huawei.search.ui.current.view.templateview.BaseCurrentView;
import com.huawei.search.ui.current.view.templateview.CurrentLeftTextView;
import com.huawei.search.ui.current.view.templateview.CurrentVideoView;

import java.util.List;

import unnamed.CardPositionCallback;
import unnamed.CollectionUtil;
import unnamed.FooterClickListener;
import unnamed.LayoutChangeCallback;

public class CurrentContentView extends FrameLayout {
    /**
     * -1 means no child has been built yet. resolveTemplateId also returns -1 for empty input,
     * which setOriginDataSource ignores.
     */
    public int currentTemplateId = -1;
    public BaseCurrentView currentView;
    public FooterClickListener footerClickListener;
    public CardPositionCallback cardPositionCallback;
    public LayoutChangeCallback layoutChangeCallback;

    public CurrentContentView(Context context) {
        this(context, null);
    }

    public CurrentContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurrentContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only the first item decides the template, so a list that mixes ids is shown with the first
     * item's view. Empty input gives -1.
     */
    public final int resolveTemplateId(List<CurrentContent> data) {
        if (CollectionUtil.isEmpty(data)) {
            return -1;
        }

        return data.get(0).getTemplateId();
    }

    /**
     * Any id other than 4, unknown ones included, falls back to the text list view.
     */
    public final BaseCurrentView createCardView(int templateId) {
        if (templateId == 4) {
            return new CurrentVideoView(getContext());
        }

        return new CurrentLeftTextView(getContext());
    }

    public void refreshLayout() {
        if (currentView == null) {
            return;
        }

        currentView.refreshLayout();
    }

    public void reportExposure() {
        if (currentView == null) {
            return;
        }

        currentView.reportExposure();
    }

    public void setDisplayMode(int displayMode) {
        if (currentView == null) {
            return;
        }

        currentView.setDisplayMode(displayMode);
    }

    public void reportHidden() {
        if (currentView == null) {
            return;
        }

        currentView.reportHidden();
    }

    /**
     * These setters only store the callback and do not pass it to an existing child. Set them
     * before data arrives or before a template change.
     */
    public void setCardPositionCallback(CardPositionCallback cardPositionCallback) {
        this.cardPositionCallback = cardPositionCallback;
    }

    public void setFooterClickListener(FooterClickListener footerClickListener) {
        this.footerClickListener = footerClickListener;
    }

    public void setLayoutChangeCallback(LayoutChangeCallback layoutChangeCallback) {
        this.layoutChangeCallback = layoutChangeCallback;
    }

    public void setOriginDataSource(List<CurrentContent> dataSource) {
        int templateId = resolveTemplateId(dataSource);

        // Empty data leaves the current child and its old list untouched.
        if (templateId == -1) {
            return;
        }

        // With the same template the child is reused and only its list is replaced. For example,
        // two lists in a row whose first item has id 1 build only one CurrentLeftTextView.
        if (currentTemplateId != templateId) {
            // 移除旧的View
            if (currentView != null) {
                removeView(currentView);
            }
            // 重新创建View
            currentTemplateId = templateId;
            currentView = createCardView(currentTemplateId);
            currentView.setFooterClickListener(footerClickListener);
            currentView.setCardPositionCallback(cardPositionCallback);
            currentView.setLayoutChangeCallback(layoutChangeCallback);
            addView(currentView);
        }

        // The child only stores the list here. Its adapter is filled in setDisplayMode, so a
        // display-mode call has to follow.
        if (currentView != null) {
            currentView.setOriginDataSource(dataSource);
        }

    }

}
