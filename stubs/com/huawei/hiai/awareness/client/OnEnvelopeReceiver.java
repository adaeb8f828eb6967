package com.huawei.hiai.awareness.client;

/** Stand-in for the context-awareness data receiver type; callers extend its nested base class. */
public interface OnEnvelopeReceiver {
    void onReceive(AwarenessEnvelope envelope);

    abstract class a implements OnEnvelopeReceiver {
    }
}
