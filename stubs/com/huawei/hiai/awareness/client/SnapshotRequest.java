package com.huawei.hiai.awareness.client;

/**
 * Stand-in for the context-awareness snapshot request: the snapshot, its data receiver and its result
 * listener.
 */
public class SnapshotRequest {
    private final AwarenessSnapshot snapshot;
    private final OnEnvelopeReceiver receiver;
    private OnResultListener resultListener;

    private SnapshotRequest(AwarenessSnapshot snapshot, OnEnvelopeReceiver receiver) {
        this.snapshot = snapshot;
        this.receiver = receiver;
    }

    public static SnapshotRequest create(AwarenessSnapshot snapshot, OnEnvelopeReceiver receiver) {
        return new SnapshotRequest(snapshot, receiver);
    }

    public void setResultListener(OnResultListener resultListener) {
        this.resultListener = resultListener;
    }

    void fail() {
        if (resultListener != null) {
            resultListener.onResult(new AwarenessResult(false));
        }
    }
}
