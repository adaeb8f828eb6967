package com.huawei.hianalytics.framework;

import com.huawei.hianalytics.core.storage.Event;

import java.util.ArrayList;

/** Stand-in for the analytics SDK's debug-mode upload: sends nothing. */
public class DebugSendTask extends SendTask implements Runnable {
    public DebugSendTask(byte[] body, String tag, String type, String requestId, ArrayList<Event> events) {
        super(body, tag, type, requestId, events);
    }

    @Override
    public void run() {
    }
}
