/*
 * Shows a web page in an H5DetailView with a bottom toolbar for back, title and share. onCreate
 * finds the views and registers this activity as the view's fullscreen, title and scroll listener.
 * It then loads the URL from the detail_url extra after replacing the pcFlag placeholder. Later
 * callbacks keep the stored URL and the title text current, scrolling hides or restores the header
 * with a short animation, and the time between resume and pause is reported as the page duration.
 */
package com.huawei.search.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.search.R;
import com.huawei.search.view.main.H5DetailView;
import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.ChildAccountUtils;
import unnamed.DisplayUtils;
import com.huawei.secure.android.common.intent.SafeBundle;
import unnamed.Logger;
import unnamed.SearchReporter;

public class H5DetailActivity extends BaseActivity implements H5DetailView.FullscreenListener,
        H5DetailView.WebTitleListener, View.OnClickListener,
        H5DetailView.WebScrollChangeListener {
    public ImageView backButton;

    public TextView titleView;

    public ImageView shareButton;

    public H5DetailView detailView;

    /**
     * Set on each resume, so onPause reports only the latest visible stretch in milliseconds.
     */
    public long pageStartTime;

    /**
     * Starts as the intent URL and then follows the URLs passed to onUrlChanged, so sharing uses
     * the latest of them.
     */
    public String detailUrl;

    public LinearLayout headerLayout;

    /**
     * 0 while the header is shown and 1 while it is hidden; animateHeader flips it when an
     * animation starts.
     */
    public int toolbarState;

    @Override
    public void onFullscreenExit() {
        // Leaving fullscreen makes orientation follow the activity beneath again, while entering
        // it allows any orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onFullscreenEnter() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onBackPressed() {
        // Web history goes first; the activity closes only when the web view cannot go back.
        boolean isSuccess = detailView.goBackInWebView();
        if (!isSuccess) {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bot_tool_bar_back) {
            finish();
        } else if (id == R.id.bot_tool_bar_share &&
                !TextUtils.isEmpty(detailUrl)) {
            // share link
            ChildAccountUtils.shareUrl(this, detailUrl);
            SearchReporter.getInstance().reportShare();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayUtils.setupActivity(this);
        setContentView(R.layout.activity_h5_detail);
        initDetailView();
        loadDetailUrl();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (detailView != null) {
            detailView.destroyWebView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        String time = String.valueOf(System.currentTimeMillis() - pageStartTime);
        // Page id 12 is passed as given; if the page resumed at 1000 and paused at 4500, 3500 is
        // reported.
        SearchReporter.getInstance().reportPageDuration("12", time);
    }

    @Override
    public void onResume() {
        super.onResume();
        pageStartTime = System.currentTimeMillis();
    }

    public final void initViews() {
        backButton = findViewById(R.id.bot_tool_bar_back);
        titleView = findViewById(R.id.bot_tool_bar_title);
        shareButton = findViewById(R.id.bot_tool_bar_share);

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        ActionBar actionBar = getActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.hide();
    }

    /**
     * initViews runs at the end and before loadDetailUrl, so titleView is already set when the URL
     * is shown as the first title.
     */
    public final void initDetailView() {
        headerLayout = findViewById(R.id.h5_detail);
        detailView = findViewById(R.id.bot_h5_detail_view);
        detailView.setOrientationSetListener(this);
        detailView.setWebReceivedTitleListener(this);
        detailView.setWebScrollChangeListener(this);
        if (getWindow().getDecorView() instanceof FrameLayout) {
            FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
            detailView.setDecorView(decorView);
        }
        initViews();
    }

    public final void loadDetailUrl() {
        // Empty when the intent, its extras or the detail_url value is missing, and in that case
        // nothing is loaded.
        detailUrl = getDetailUrlFromIntent();
        if (!TextUtils.isEmpty(detailUrl)) {
            if (titleView != null) {
                titleView.setText(detailUrl);
            }
            detailView.loadUrl(detailUrl);
        }
    }

    public final String getDetailUrlFromIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            Logger.info("H5DetailActivity", "getIntent() is null");
            return "";
        }

        Bundle bundle = new SafeIntent(intent).getExtras();
        if (bundle == null) {
            Logger.info("H5DetailActivity", "bundle is null");
            return "";
        }
        String detailUrl = new SafeBundle(bundle).getString("detail_url", null);
        if (TextUtils.isEmpty(detailUrl)) {
            return "";
        } else {
            // Every literal ${pcFlag} is replaced by the current pc flag, so a=${pcFlag} becomes
            // a=1 when the flag is 1; the pattern escapes the dollar sign and the braces so they
            // match as plain text.
            return detailUrl.replaceAll("\\$\\{pcFlag\\}",
                    String.valueOf(ChildAccountUtils.getPcFlag()));
        }
    }

    @Override
    public void onUrlChanged(String url) {
        if (!TextUtils.isEmpty(url)) {
            detailUrl = url;
        }
    }

    @Override
    public void onTitleChanged(String title) {
        if (!TextUtils.isEmpty(title) && titleView != null) {
            // Page titles 404 and error are shown as a localized error string instead.
            if ("404".equals(title) || "error".equals(title)) {
                titleView.setText(getString(R.string.web_error));
            } else {
                titleView.setText(title);
            }
        }
    }

    /**
     * With a 120 px header, scrolling down from 250 to 300 while it is shown hides it; it comes
     * back only when y returns to 0 while hidden, not on upward scrolls in between.
     */
    @Override
    public void onWebScrolled(int y, int oldY) {
        if (headerLayout == null ||
                !(headerLayout.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                headerLayout.getLayoutParams();
        // requestScroll header layout
        if (y < headerLayout.getHeight()) {
            if (y == 0 && toolbarState == 1) {
                animateHeader(layoutParams);
            }
        } else if (toolbarState == 0 && y - oldY > 0) {
            animateHeader(layoutParams);
        }
    }

    public final void animateHeader(final LinearLayout.LayoutParams layoutParams) {
        ValueAnimator valueAnimator;
        if (toolbarState == 0) {
            // Hiding moves topMargin from 0 to minus the header height over 200 ms; showing runs
            // the reverse.
            valueAnimator = ValueAnimator.ofInt(0, -headerLayout.getHeight());
        } else {
            valueAnimator = ValueAnimator.ofInt(-headerLayout.getHeight(), 0);
        }
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation.getAnimatedValue() != null &&
                        animation.getAnimatedValue() instanceof Integer) {
                    layoutParams.topMargin = (Integer) animation.getAnimatedValue();
                    headerLayout.setLayoutParams(layoutParams);
                }
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The state flips when the animation starts, so scroll events during the run
                // already see the new state and do not start the same animation again.
                if (toolbarState == 0) {
                    toolbarState = 1;
                } else {
                    toolbarState = 0;
                }
            }
        });
        valueAnimator.start();
    }
}
