package com.huawei.hms.mlsdk.asr.engine;

import android.os.Bundle;

/**
 * Stand-in for the speech recognition engine's options: no engine reads them here, so the feature
 * stays 0.
 */
public class AsrEngineConfig {
    private int feature;
    private int maxAudioDuration;

    public AsrEngineConfig load(Bundle extras) {
        return this;
    }

    public void setMaxAudioDuration(int maxAudioDuration) {
        this.maxAudioDuration = maxAudioDuration;
    }

    public int getFeature() {
        return feature;
    }
}
