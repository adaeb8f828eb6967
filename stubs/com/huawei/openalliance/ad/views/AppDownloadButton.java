package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.huawei.openalliance.ad.download.app.AppStatus;
import com.huawei.openalliance.ad.inter.data.AppInfo;

/** Stand-in for the PPS ads SDK's app download button: with no ad bound nothing downloads, the status stays DOWNLOAD. */
public class AppDownloadButton extends Button {
    private ButtonTextWatcher textWatcher;

    public AppDownloadButton(Context context) {
        super(context);
    }

    public AppDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppStatus getStatus() {
        return AppStatus.DOWNLOAD;
    }

    /** Shows the text of the current status, passed through the text watcher when one is set. */
    /** Redraws the label for the current status and returns that status. */
    public AppStatus refreshStatus() {
        CharSequence text = getText();
        setText(textWatcher == null ? text : textWatcher.beforeTextChanged(text, getStatus()));
        return getStatus();
    }

    public void continueDownload() {
    }

    public void setAllowedNonWifiNetwork(boolean allowed) {
    }

    public void setAppDownloadButtonStyle(AppDownloadButtonStyle style) {
    }

    public void setButtonTextWatcher(ButtonTextWatcher watcher) {
        textWatcher = watcher;
    }

    public void setOnDownloadStatusChangedListener(OnDownloadStatusChangedListener listener) {
    }

    public void setOnNonWifiDownloadListener(OnNonWifiDownloadListener listener) {
    }

    /** Lets the caller change the text shown for a status. */
    public interface ButtonTextWatcher {
        CharSequence beforeTextChanged(CharSequence text, AppStatus status);
    }

    /** Told when a download status changes. */
    public interface OnDownloadStatusChangedListener {
        void onStatusChanged(AppStatus status);

        void onUserCancel(AppInfo appInfo);
    }

    /** Asked before a download starts on a mobile network. */
    public interface OnNonWifiDownloadListener {
        boolean onNonWifiDownload(AppInfo appInfo, long size);
    }
}
