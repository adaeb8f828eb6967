package com.huawei.hiai.awareness.client;

import android.os.Bundle;

/** Stand-in for the context-awareness snapshot description: a type and its named int parameters. */
public class AwarenessSnapshot {
    private final int type;
    private final Bundle params = new Bundle();

    private AwarenessSnapshot(int type) {
        this.type = type;
    }

    /** A snapshot of the given type. */
    public static AwarenessSnapshot a(int type) {
        return new AwarenessSnapshot(type);
    }

    /** Adds a named parameter. */
    public AwarenessSnapshot a(String key, int value) {
        params.putInt(key, value);
        return this;
    }
}
