/*
 * Shows a card for a piece of text, offering either to open it as a link or to search for it.
 * setText is the entry point. On first use it inflates the layout, then stores the text in query,
 * sets isLink from AppUtils.isUrl, picks the matching action label, shows the card and reports the
 * time since the text's timestamp in the ClipboardUtils cache. A click opens query as a URL or
 * calls the OnSearchClickListener, hides the card after 400 ms and reports which kind it was.
 */
package com.huawei.search.view.main;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.search.R;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.HashMap;

import unnamed.ReportManager;
import unnamed.AppUtils;
import unnamed.ClipboardUtils;
import unnamed.ClickUtils;

public class FastSearchCardView extends RelativeLayout {
    public HwTextView actionView;
    public HwTextView titleView;
    /**
     * Kept from the constructor for inflation in initView; openLink uses getContext() instead.
     */
    public Context context;
    public FastSearchCardView.OnSearchClickListener searchClickListener;
    public View rootView;
    public String query;
    public boolean isLink;

    public FastSearchCardView(Context context) {
        super(context);
        this.context = context;
    }

    public FastSearchCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public FastSearchCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * The constructors do not call this. setText runs it once while rootView is null, so
     * actionView and titleView stay null until the first non-empty setText.
     */
    public final void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.fast_search_card_view, this);
        actionView = rootView.findViewById(R.id.fast_card_action);
        titleView = rootView.findViewById(R.id.fast_card_text);

        rootView.setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick(1000)) {
                return;
            }
            // isLink and query come from the last setText call. A non-link click with no listener
            // set still hides the card and reports.
            if (isLink) {
                openLink();
            } else if (searchClickListener != null) {
                searchClickListener.onClick();
            }
            // 延迟后隐藏
            this.postDelayed(() -> setVisibility(GONE), 400);

            // The argument is 1 for a link card and 0 for a search card.
            ReportManager.getInstance().reportFastSearchClick(isLink ? 1 : 0);
        });
    }

    public final void openLink() {
        if (!query.startsWith("http")) {
            query = "https://" + query;
        }
        AppUtils.openUrl(getContext(), query);
    }

    /**
     * 隐藏自己
     */
    public void hideDelayed() {
        // 延迟后隐藏
        this.postDelayed(() -> setVisibility(GONE), 400);
    }

    /**
     * 上报停留时长
     */
    public void reportStayDuration() {
        // 记录上报
        HashMap<String, Long> timestampCache = ClipboardUtils.getTimestampCache();
        // Nothing is reported when the cache is missing or query is empty.
        if (timestampCache == null || TextUtils.isEmpty(query)) {
            return;
        }
        Long clickTime = timestampCache.get(query);
        if (clickTime == null) {
            return;
        }
        // Milliseconds since the stored timestamp for this text; a timestamp of 1000 read at 4500
        // gives 3500.
        long useTime = System.currentTimeMillis() - clickTime;
        ReportManager.getInstance().reportFastSearchStay(isLink ? 1 : 0, useTime);
    }

    /**
     * 设置点击回调
     *
     * @param listener 监听器
     */
    public void setSearchOnclickListener(FastSearchCardView.OnSearchClickListener listener) {
        searchClickListener = listener;
    }

    /**
     * 设置内容
     *
     * @param query 内容
     */
    public void setText(String query) {
        // Null or empty text leaves the card's state and visibility unchanged.
        if (TextUtils.isEmpty(query)) {
            return;
        }
        if (rootView == null) {
            initView();
        }
        this.query = query;
        isLink = AppUtils.isUrl(query);

        titleView.setText(query);
        if (isLink) {
            actionView.setText(getResources().getString(R.string.app_name_fast_open));
        } else {
            actionView.setText(getResources().getString(R.string.fast_search_card_action));
        }

        // The lookup below runs after query is updated, so it uses the timestamp of the new text.
        setVisibility(VISIBLE);

        //上报停留时长
        reportStayDuration();
    }

    /**
     * 回调接口
     */
    public interface OnSearchClickListener {
        /**
         * 点击回调
         */
        void onClick();
    }
}
