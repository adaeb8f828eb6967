/*
 * Header row whose height follows the pull: its layout height starts at 0 and grows with onMove,
 * and reaching refreshHeight (56dp) marks it ready. onRelease then either starts a refresh,
 * holding the height at 56dp, or collapses the row. refreshComplete or refreshFailed shows the
 * text, and a posted task returns to state 0 and height 0 after 500 ms; destroy cancels that task.
 */
package com.huawei.search.ui.views.recycleview;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.SharedPrefsUtil;

/**
 * Pull-to-refresh row at the top of a CustomizeRecyclerView. Pulling shows it; states: 0 hidden,
 * 1 pulled far enough to refresh on release, 2 refreshing, 3 done. The last refresh time is kept
 * under the refresh time key.
 */
public class RefreshHeader extends LinearLayout {
    private final int refreshHeight;
    private final Runnable resetTask = this::reset;
    private final ProgressBar progressBar;
    private final TextView textView;
    private String refreshTimeKey;
    private int state;

    public RefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 56dp in pixels; e.g. density 3 gives 168.
        refreshHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
        progressBar = new ProgressBar(context);
        textView = new TextView(context);
        addView(progressBar, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Height 0 hides the row until a pull; setShowHeight changes only the height of these
        // params.
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setState(0);
    }

    public void init(boolean loadMoreEnabled, boolean footerEnabled) {
        textView.setVisibility(loadMoreEnabled ? VISIBLE : GONE);
    }

    public void setRefreshTimeKey(String key) {
        this.refreshTimeKey = key;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        progressBar.setVisibility(state == 2 ? VISIBLE : GONE);
        // Only states 2 and 0 move the height; 1 and 3 leave it where the finger or the refresh
        // left it.
        if (state == 2) {
            setShowHeight(refreshHeight);
        } else if (state == 0) {
            setShowHeight(0);
        }
    }

    public int getShowHeight() {
        ViewGroup.LayoutParams params = getLayoutParams();
        return params == null ? 0 : params.height;
    }

    private void setShowHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            // Clamped so a pull back past the top stops at 0.
            params.height = Math.max(0, height);
            setLayoutParams(params);
        }
    }

    /** Follows the finger while not refreshing. */
    public void onMove(float delta) {
        // Ignored while refreshing or done; an upward move with the row already hidden changes
        // nothing.
        if (state >= 2 || (getShowHeight() == 0 && delta <= 0)) {
            return;
        }
        setShowHeight(getShowHeight() + (int) delta);
        // The state is set directly because setState(0) would collapse the row mid-pull; e.g. at
        // density 3 a row of 170 px becomes 1, and pulled back to 160 px it becomes 0.
        state = getShowHeight() >= refreshHeight ? 1 : 0;
    }

    /** True when the release starts a refresh; otherwise the row hides again. */
    public boolean onRelease() {
        if (state == 1) {
            setState(2);
            return true;
        }
        if (state != 2) {
            setShowHeight(0);
        }
        return false;
    }

    public void refreshComplete(String text) {
        if (!TextUtils.isEmpty(refreshTimeKey)) {
            SharedPrefsUtil.putString("refresh_time", refreshTimeKey, String.valueOf(System.currentTimeMillis()));
        }
        finish(text);
    }

    public void refreshFailed(String text) {
        finish(text);
    }

    private void finish(String text) {
        state = 3;
        progressBar.setVisibility(GONE);
        textView.setText(text == null ? "" : text);
        postDelayed(resetTask, 500L);
    }

    public void reset() {
        setState(0);
    }

    public void destroy() {
        removeCallbacks(resetTask);
    }
}
