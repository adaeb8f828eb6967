package com.huawei.hms.mlsdk.asr.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the speech recognition engine: a plain device has none, so create() reports an error
 * and there is no text.
 */
public class AsrEngine {
    private final Callback callback;

    public AsrEngine(AsrEngineConfig config, Callback callback) {
        this.callback = callback;
    }

    public void create() {
        new Handler(Looper.getMainLooper()).post(
            () -> callback.onError(new AsrError(-1, "speech recognition engine not available", null), ""));
    }

    public String getAsrResult() {
        return "";
    }

    public void destroy() {
    }

    public interface Callback {
        void onState(int state);

        void onEnergy(double volume, byte[] data, Bundle bundle);

        void onResult(AsrResult result);

        void onError(AsrError error, String result);
    }
}
