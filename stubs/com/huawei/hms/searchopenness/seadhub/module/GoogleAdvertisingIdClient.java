package com.huawei.hms.searchopenness.seadhub.module;

import android.content.Context;

/** Stand-in for the search-ads hub SDK's advertising-ID lookup of another vendor: no such service here, the lookup fails. */
public final class GoogleAdvertisingIdClient {
    private GoogleAdvertisingIdClient() {
    }

    public static AdInfo getAdvertisingIdInfo(Context context) {
        throw new IllegalStateException("no advertising id service");
    }

    /** An advertising ID. */
    public static final class AdInfo {
        private String id;

        public String getId() {
            return id;
        }
    }
}
