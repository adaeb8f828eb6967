/*
 * Sets the look of an ad app-download button on a promotional banner. The constructor overrides
 * the inherited normal, processing and installing styles with white text and drawable backgrounds,
 * and replaces the cancel-button drawable.
 */
package com.huawei.search.view.main;

import android.annotation.SuppressLint;
import android.content.Context;

import com.huawei.hms.mlplugin.asr.R;
import com.huawei.openalliance.ad.views.AppDownloadButtonStyle;

/**
 * 宣传页app下载样式
 */
public class PpsBannerDownloadStyle extends AppDownloadButtonStyle {
    @SuppressLint({"ResourceType", "UseCompatLoadingForDrawables"})
    public PpsBannerDownloadStyle(Context context) {
        super(context);
        // Normal and installing share one background drawable, processing uses another, and all
        // three use white text.
        normalStyle.setTextColor(context.getResources().getColor(R.color.white));
        normalStyle.setBackground(context.getResources().getDrawable(2131232108));
        processingStyle.setTextColor(context.getResources().getColor(R.color.white));
        processingStyle.setBackground(context.getResources().getDrawable(2131232109));
        installingStyle.setTextColor(context.getResources().getColor(R.color.white));
        installingStyle.setBackground(context.getResources().getDrawable(2131232108));
        this.cancelBtnDrawable = context.getDrawable(2131232023);
    }
}
