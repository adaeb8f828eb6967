/*
 * Supplies the concrete header and footer for PullLayout and lets callers change their hint texts.
 */
package com.huawei.search.view.refresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.huawei.search.R;

public class RefreshLayout extends PullLayout {
    public HeaderView headerView;

    public FooterView footerView;
    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * set header and footer
     *
     * @param enableLoadMore enableLoadMore
     * @param enableScreen enableScreen
     * @param isDark isDark
     */
    public void setupHeaderFooter(boolean enableLoadMore, boolean enableScreen, boolean isDark) {
        // The header is always added. The footer is added only when enableLoadMore is true, and
        // its layout is picked by the same enableScreen or isDark test the header uses.
        headerView = new HeaderView(getContext(),enableScreen, isDark);
        addHeaderView(headerView);

        if (enableLoadMore) {
            int layoutId = enableScreen || isDark ? R.layout.layout_footer_view_remaining : R.layout.layout_footer_view;
            footerView = new FooterView(getContext(), layoutId);
            addFooterView(footerView);

            // A click shows the loading hint, starts load-more and disables the footer, so further
            // clicks are ignored until it is enabled again. The footer starts out disabled and
            // takes clicks only after a caller enables it.
            footerView.setOnClickListener(v -> {
                setPullUpHint(getResources().getString(R.string.loading_data));
                startLoadMore();
                if (null != footerView) {
                    footerView.setEnabled(false);
                }
            });
            footerView.setEnabled(false);
        }
    }

    public void setPullDownHint(String hintText) {
        // Ignored before setupHeaderFooter has run, or when the text is null or empty.
        if (headerView == null || TextUtils.isEmpty(hintText)) {
            return;
        }
        TextView textView = headerView.getTvMasksHeader();
        if (null != textView) {
            textView.setText(hintText);
        }
    }

    public void setPullUpHint(String hintText) {
        // Also ignored when load-more was not enabled, because footerView is then never created.
        if (footerView == null || TextUtils.isEmpty(hintText)) {
            return;
        }
        TextView textView = footerView.getTvMasksFooter();
        if (null != textView) {
            textView.setText(hintText);
        }
    }
}
