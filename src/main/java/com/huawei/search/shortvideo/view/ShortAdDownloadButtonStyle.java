/*
 * An ad download button style that changes only the text colour of the in-progress state, taking
 * that colour from a resource id.
 */
package com.huawei.search.shortvideo.view;

import android.content.Context;

import com.huawei.openalliance.ad.views.AppDownloadButtonStyle;

/**
 * 短视频样式实现，用于广告布局
 *
 */
public class ShortAdDownloadButtonStyle extends AppDownloadButtonStyle {
    public ShortAdDownloadButtonStyle(Context context) {
        super(context);

        // 设置下载中状态的文字颜色
        this.processingStyle
                .setTextColor(context.getResources().getColor(2131099827, null));
    }
}
