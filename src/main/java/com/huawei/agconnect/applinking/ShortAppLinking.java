package com.huawei.agconnect.applinking;

import android.net.Uri;

/**
 * Short App Linking with its short and test URLs
 *
 */
public abstract class ShortAppLinking {

    /**
     * Length of Url
     *
     */
    public enum LENGTH {
        /**
         * Reordering these constants changes their ordinal() values.
         */
        SHORT,
        LONG;
    }

    /**
     * Get Test Url
     *
     * @return Uri
     */
    public abstract Uri getTestUrl();

    /**
     * Get Short Url
     *
     * @return Uri
     */
    public abstract Uri getShortUrl();
}
