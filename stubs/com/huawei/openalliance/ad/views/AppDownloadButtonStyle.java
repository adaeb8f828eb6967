package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Stand-in for the PPS ads SDK's download button style: the look of each button state. */
public class AppDownloadButtonStyle {
    public Style normalStyle = new Style();
    public Style processingStyle = new Style();
    public Style installingStyle = new Style();
    public Drawable cancelBtnDrawable;

    public AppDownloadButtonStyle(Context context) {
    }

    /** Background and text colour of one state. */
    public static class Style {
        public Drawable background;
        public int textColor;

        public void setBackground(Drawable background) {
            this.background = background;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }
    }
}
