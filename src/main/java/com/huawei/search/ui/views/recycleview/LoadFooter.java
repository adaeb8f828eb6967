/*
 * Footer row with a spinner and a text line that follow a load-more state: setState shows the
 * spinner only for 2 (loading) and clears the text for every state but 4 (failed). loadComplete
 * and loadFailed set the state first and then show their text when init turned tips on. A tap
 * while failed moves to loading and calls the listener.
 */
package com.huawei.search.ui.views.recycleview;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.OnFooterLoadListener;

/**
 * Load-more row at the end of a CustomizeRecyclerView. States: 0 idle, 2 loading, 4 failed (a tap
 * loads again).
 */
public class LoadFooter extends LinearLayout {
    private final ProgressBar progressBar;
    private final TextView textView;
    private OnFooterLoadListener listener;
    private boolean showTip;
    private int state;

    public LoadFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        textView = new TextView(context);
        addView(progressBar, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Only a tap in state 4 with a listener set reloads; setState(2) runs before the callback,
        // so a second tap before the result does nothing.
        setOnClickListener(v -> {
            if (state == 4 && listener != null) {
                setState(2);
                listener.onFooterLoad();
            }
        });
        setState(0);
    }

    /** tip: completion and failure texts are shown; loadingData: the footer is shown at all. */
    public void init(boolean tip, boolean loadingData) {
        this.showTip = tip;
        setVisibility(loadingData ? VISIBLE : GONE);
    }

    public void setOnLoadListener(OnFooterLoadListener listener) {
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        progressBar.setVisibility(state == 2 ? VISIBLE : GONE);
        if (state != 4) {
            textView.setText("");
        }
    }

    public void reset() {
        setState(0);
    }

    public void loadComplete(String text) {
        // State first, text second: setState(0) clears the text, so this order keeps the
        // completion text visible.
        setState(0);
        showText(text);
    }

    public void loadFailed(String text) {
        setState(4);
        showText(text);
    }

    private void showText(String text) {
        if (showTip && !TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    public void destroy() {
        listener = null;
    }
}
