/*
 * Restyles the inherited download-button states for search ads: once the base constructor has
 * built its defaults, the normal, processing and installing styles each get a replacement
 * background drawable and text color from app resources.
 */
package com.huawei.search.ad;

import android.content.Context;

import com.huawei.openalliance.ad.views.AppDownloadButtonStyle;
import com.huawei.uikit.hwbutton.R;

/**
 * Search ad download button style
 */
public class AdAppDownloadButtonStyle extends AppDownloadButtonStyle {
    public AdAppDownloadButtonStyle(Context context) {
        super(context);
        normalStyle.setBackground(context.getDrawable(2131230811));
        normalStyle.setTextColor(context.getColor(2131101185));

        processingStyle.setBackground(context.getDrawable(2131230812));
        processingStyle.setTextColor(context.getColor(2131101184));

        installingStyle.setBackground(context.getDrawable(2131230810));
        installingStyle.setTextColor(context.getColor(R.color.hwbutton_functional_blue_disable));
    }
}
