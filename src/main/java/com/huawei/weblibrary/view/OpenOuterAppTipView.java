/*
 * Shows a tip bar with open and close buttons that hides itself after a timeout. show queues
 * resizeTask 300 ms later on the view's own queue and makes the bar visible, and a hide is posted
 * 5 s later on the handler created in init. cancelPending clears both queues. Either button
 * notifies the optional TipListener and then hides the bar.
 */
package com.huawei.weblibrary.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.weblibrary.R;

import unnamed.CastUtils;
import unnamed.WebViewLog;

/**
 * open outer apk app tip View for webview.
 */
public class OpenOuterAppTipView extends RelativeLayout {
    public TextView tipText;
    public RelativeLayout tipLayout;
    public OpenOuterAppTipView.TipListener listener;
    public Handler handler;
    /**
     * Grows the view when the tip text wraps: with 60 px of text at density 1, 60 ≥ 48, so the
     * height becomes 60 + 16 = 76 px. It only applies under a parent that uses LinearLayout
     * params.
     */
    public final Runnable resizeTask = new Runnable() {
        @Override
        public void run() {
            if (tipText == null) {
                return;
            }

            if (tipText.getMeasuredHeight() >= CastUtils.dpToPx(getContext(), 48) && getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) OpenOuterAppTipView.this.getLayoutParams();
                params.height = tipText.getMeasuredHeight() + CastUtils.dpToPx(getContext(), 16);
                OpenOuterAppTipView.this.setLayoutParams(params);
            }
        }
    };

    public OpenOuterAppTipView(Context context) {
        super(context);
        init(context);
    }

    public OpenOuterAppTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OpenOuterAppTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        if (context == null) {
            WebViewLog.error("OpenOuterAppTipView", "init context is null");
            return;
        }

        // Handler() binds to the looper of the constructing thread, so the view has to be created
        // on a looper thread such as the main one.
        handler = new Handler();
        View rootView = LayoutInflater.from(context).inflate(R.layout.web_component_open_outer_app, this);
        tipText = rootView.findViewById(R.id.outer_app_tip_tv);
        tipLayout = rootView.findViewById(R.id.web_open_outer_app_rl);
        ImageView closeView = rootView.findViewById(R.id.outer_app_close_iv);
        Button openButton = findViewById(R.id.outer_app_open_btn);
        tipLayout.setBackgroundColor(context.getResources().getColor(R.color.color_web_bottom_tip_bg));
        closeView.setOnClickListener((view) -> {
            if (listener != null) {
                listener.onCloseClicked();
            }
            setVisibility(View.GONE);
        });
        openButton.setOnClickListener((view) -> {
            if (listener != null) {
                listener.onOpenClicked();
            }
            setVisibility(View.GONE);
        });
    }

    /**
     * show the tip for a while and adjust its height to the text.
     */
    public void show() {
        // resizeTask reads the text's measured height, so it is posted 300 ms ahead instead of
        // running before the view is visible and laid out.
        postDelayed(resizeTask, 300);
        showTemporarily();
    }

    public final void showTemporarily() {
        setVisibility(View.VISIBLE);
        if (handler != null) {
            // Each call queues its own hide, so a second call does not extend the first 5 s timer;
            // the earliest one to fire hides the bar.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setVisibility(View.GONE);
                }
            }, 5000);
        }
    }

    public void cancelPending() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            // With the handler nulled, a later showTemporarily still shows the bar but schedules
            // no automatic hide.
            handler = null;
        }
        // resizeTask sits on the view's queue, not on handler, so it has to be removed separately.
        removeCallbacks(resizeTask);
    }

    public void setOnOpenOuterAppListener(OpenOuterAppTipView.TipListener listener) {
        this.listener = listener;
    }

    public interface TipListener {
        /**
         * callback for click event.
         */
        void onOpenClicked();

        /**
         * callback for close event.
         */
        void onCloseClicked();
    }
}
