package com.huawei.hiai.awareness.client;

import android.os.Bundle;

/** Stand-in for the context-awareness data envelope type (short names as the callers use them). */
public interface AwarenessEnvelope {
    /** The data bundle. */
    Bundle a();
}
