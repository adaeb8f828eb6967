/*
 * Inflates a layout holding a DownloadAppProgressButton and a PpsDownloadButton, and wires both to
 * one shared close view and one shared resume layout. The close label's text size is chosen by
 * whether the device is a tablet. CloseCallback declares a single onClose hook, which this class
 * itself never calls.
 */
package com.huawei.search.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.search.R;
import com.huawei.search.pps.PpsDownloadButton;

import com.huawei.search.utils.UiUtil;
import unnamed.DeviceUtil;

/**
 * For Download
 */
public class DownloadAppProgressButtonNew extends FrameLayout {
    public LinearLayout closeView;

    public DownloadAppProgressButton appButton;

    public PpsDownloadButton ppsButton;

    public DownloadAppProgressButtonNew(Context context) {
        this(context, null);
    }

    public DownloadAppProgressButtonNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadAppProgressButtonNew(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DownloadAppProgressButtonNew(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs, defStyleAttr);
    }

    //初始化View
    public final void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflated into this view through the themed context; the lookups that follow rely on the
        // ids in that layout.
        FrameLayout.inflate(UiUtil.getThemeContext(getContext()), 2131558803, this);
        closeView = findViewById(R.id.close);
        appButton = findViewById(R.id.app_button);
        ppsButton = findViewById(R.id.pps_app_button);

        // Both buttons receive the same close view and resume layout, so they share these
        // controls.
        appButton.setCloseView(closeView);
        ppsButton.setCloseView(closeView);
        LinearLayout resumeLayout = findViewById(R.id.downLoadLayoutNew);
        ppsButton.setResumeTextView(resumeLayout);
        appButton.setResumeTextView(resumeLayout);

        TextView closeText = findViewById(R.id.closeTxt);
        // The int is taken as sp by TextView.setTextSize: 12 on tablets, 10 otherwise.
        closeText.setTextSize(DeviceUtil.isTablet() ? 12 : 10);
    }

    /**
     * CloseCallback
     */
    public interface CloseCallback {
        /**
         * onClose
         */
        void onClose();
    }
}
