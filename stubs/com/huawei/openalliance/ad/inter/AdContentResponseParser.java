package com.huawei.openalliance.ad.inter;

import android.content.Context;

import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;

/** Stand-in for the PPS ads SDK's ad response parser: serves no ad, the listener hears "no ad". */
public class AdContentResponseParser {
    private final NativeAdListener listener;

    AdContentResponseParser(NativeAdListener listener) {
        this.listener = listener;
    }

    public void processAdResponse(String response) {
        if (listener != null) {
            // Any response, even null, yields onAdFailed(NO_AD); the real parser decodes the
            // response into ads.
            listener.onAdFailed(NativeAdListener.NO_AD);
        }
    }

    /** Builds a parser. */
    public static class Builder {
        private NativeAdListener listener;

        public Builder(Context context) {
        }

        public Builder enableDirectReturnVideoAd(boolean enable) {
            return this;
        }

        public Builder setNativeAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdContentResponseParser build() {
            return new AdContentResponseParser(listener);
        }
    }
}
