/*
 * Restyles the ad SDK's app download button. The processing state gets a gradient background, and
 * the normal and installing states share one background and a blue text color. All of this is set
 * once in the constructor on style objects inherited from AppDownloadButtonStyle.
 */
package com.huawei.search.feed.ads.view;

import android.content.Context;

import com.huawei.openalliance.ad.views.AppDownloadButtonStyle;
import com.huawei.search.R;

import unnamed.ColorUtils2;

public class LoadingAppDownloadButtonStyle extends AppDownloadButtonStyle {
    public LoadingAppDownloadButtonStyle(Context context) {
        super(context);
        // Only the processing state's background is changed here, so its text color stays as the
        // superclass set it.
        processingStyle.setBackground(ColorUtils2.getDrawable(context, R.drawable.appdownload_button_style_gradient));
        normalStyle.setBackground(ColorUtils2.getDrawable(context, R.drawable.bg_appdownload_btn));
        installingStyle.setBackground(ColorUtils2.getDrawable(context, R.drawable.bg_appdownload_btn));
        installingStyle.setTextColor(ColorUtils2.getColor(context, R.color.search_suggestion_text_blue));
        normalStyle.setTextColor(ColorUtils2.getColor(context, R.color.search_suggestion_text_blue));
    }
}
