package com.huawei.hianalytics.framework.data;

/** Stand-in for the analytics SDK's upload key holder: holds no key. */
public final class WorkKeyHandler {
    private static final WorkKeyHandler HANDLER = new WorkKeyHandler();

    private WorkKeyHandler() {
    }

    public static WorkKeyHandler getHandler() {
        return HANDLER;
    }

    public void refreshKey(String tag, String type) {
    }

    public String getWorkKey() {
        return null;
    }

    public String getEncrypted() {
        return null;
    }

    public String getPubKeyVer() {
        return null;
    }
}
