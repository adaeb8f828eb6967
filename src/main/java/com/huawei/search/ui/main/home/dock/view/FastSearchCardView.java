/*
 * Card that offers the current text either as a website to open or as a search to run. setText
 * stores the text and picks the mode with DeviceUtil5.isUrl. It then fills the title and subtitle,
 * shows the card and reports how long the text has been cached. The first setText inflates the
 * views and installs the click handler; a click opens the address or calls the listener, reports,
 * and hides the card 400 ms later.
 */
package com.huawei.search.ui.main.home.dock.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.search.R;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.HashMap;

import unnamed.CollectionUtils2;
import unnamed.ClipboardUtils;
import unnamed.DeviceUtil5;
import unnamed.QueryType;
import unnamed.ReporterManager;
import unnamed.ServiceRegistry;
import unnamed.Utilities;

/**
 * Fast search view
 */
public class FastSearchCardView extends RelativeLayout {

    public View rootView;
    public Context context;
    public HwTextView titleView;
    public HwTextView subtitleView;

    public OnSearchClickListener searchClickListener;
    /**
     * True when the last text passed DeviceUtil5.isUrl; it selects both the subtitle and the click
     * action, and is reported as 1 or 0.
     */
    public boolean topic;
    /**
     * Last text given to setText and the key into the clipboard timestamp cache; openUrl may
     * rewrite it with a scheme.
     */
    public String url;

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

    public final void openUrl() {
        if (!url.startsWith("http")) {
            // No scheme given, prepend https
            url = "https://" + url;
        }
        DeviceUtil5.openUrlWithType(getContext(), url, QueryType.TYPE_FAST_SEARCH.getValue());
    }

    /**
     * Init the view
     */
    public final void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_fast_search, this);
        subtitleView = rootView.findViewById(R.id.fast_search_subtitle);
        titleView = rootView.findViewById(R.id.fast_search_title);
        rootView.setOnClickListener(view -> {
            // Drops clicks that Utilities.isFastDoubleClick flags within its 1000 window.
            if (Utilities.isFastDoubleClick(1000)) {
                return;
            }
            if (topic) {
                openUrl();
                ServiceRegistry.getEventModule().reportClick(url, "topicCard");
            } else if (searchClickListener != null) {
                searchClickListener.onClick();
            }
            // The card hides after 400 ms on either branch, even when no listener is set.
            postDelayed(() -> setVisibility(View.GONE), 400L);
            // report
            ReporterManager.getInstance().reportCardClick(topic ? 1 : 0);
        });
    }

    /**
     * Report Display Duration
     */
    public void reportDisplayDuration() {
        HashMap<String, Long> cache = ClipboardUtils.getTimestampCache();
        if (CollectionUtils2.isEmpty(cache) || TextUtils.isEmpty(url)) {
            return;
        }
        // Only texts with a stored timestamp are reported. The duration is the milliseconds from
        // that timestamp to now: stored at 10000 and reported at 12500 gives 2500.
        Long time = cache.get(url);
        if (time == null) {
            return;
        }
        long duration = System.currentTimeMillis() - time;
        // report
        ReporterManager.getInstance().reportDuration(topic ? 1 : 0, duration);
    }

    /**
     * Set the click listener
     *
     * @param listener listener
     */
    public void setSearchOnclickListener(OnSearchClickListener listener) {
        searchClickListener = listener;
    }

    /**
     * Set view text
     *
     * @param text text
     */
    public void setText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Inflation happens once, here, so the title and subtitle views exist before they are
        // used.
        if (rootView == null) {
            initView();
        }
        url = text;
        topic = DeviceUtil5.isUrl(text);
        titleView.setText(text);
        if (topic) {
            subtitleView.setText(getResources().getString(R.string.text_open_website));
        } else {
            subtitleView.setText(getResources().getString(R.string.text_fast_search));
        }
        setVisibility(View.VISIBLE);
        reportDisplayDuration();
    }

    /**
     * On click listener
     */
    public interface OnSearchClickListener {
        /**
         * on click event
         */
        void onClick();
    }
}
