/*
 * Restyles the inherited download-button states for news ads by overriding the defaults after the
 * base constructor runs, choosing theme-dependent values so the button matches night or day mode.
 */
package com.huawei.search.ad;

import android.content.Context;

import com.huawei.hms.mlplugin.asr.R;
import com.huawei.openalliance.ad.views.AppDownloadButtonStyle;
import com.huawei.search.utils.UiUtil;

/**
 * News ad download button style
 */
public class NewsAdDownloadButtonStyle extends AppDownloadButtonStyle {

    public NewsAdDownloadButtonStyle(Context context) {
        super(context);
        // Night mode gets white processing text and one normal background, and day mode gets black
        // text and another; the normal text color set below is the same in both.
        if (UiUtil.isNightMode(context)) {
            processingStyle.setTextColor(context.getResources().getColor(R.color.white, null));
            normalStyle.setBackground(context.getResources().getDrawable(2131231140));
        } else {
            processingStyle.setTextColor(context.getResources().getColor(R.color.black, null));
            normalStyle.setBackground(context.getResources().getDrawable(2131231141));
        }
        normalStyle.setTextColor(context.getResources().getColor(2131099848, null));
    }
}
