package com.huawei.openalliance.ad.inter.data;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

/** Stand-in for the PPS ads SDK's native ad. No ad is ever served, so no instance exists. */
public interface INativeAd extends IAd {
    List<String> getAdCloseKeyWords();

    int getCreativeType();

    ImageInfo getIcon();

    List<ImageInfo> getImageInfos();

    String getIntentUri();

    String getLabel();

    String getTitle();

    String getUniqueId();

    VideoInfo getVideoInfo();

    boolean isValid(Context context);

    boolean isVideoAd();

    void onAdClose(Context context, List<String> keyWords);

    boolean showAppDetailPage(Context context);

    boolean triggerClick(Context context, Bundle extras);

    /** Turns ads into strings and back; with no ads served there is nothing to convert. */
    class Converter {
        public static String serialization(INativeAd ad) {
            return null;
        }

        public static INativeAd deserialization(String content) {
            return null;
        }
    }
}
