package com.huawei.hianalytics.abconfig;

import com.huawei.hianalytics.abconfig.internal.interfaces.RemoteCallBack;

import java.util.Map;

/** Stand-in for the analytics SDK's A/B-config settings: A/B config is off unless a caller turns it on. */
public class HAAbConfigOptions {
    public boolean abTestEnabled;
    public boolean reportStatusCodeEnabled;
    public int eventType;
    public String url;
    public long userId;
    public Map<String, String> userAttributes;
    public RemoteCallBack remoteCallBack;
    public String tag;

    public boolean isEnableAbTestConfig() {
        return abTestEnabled;
    }

    public String getTag() {
        return tag;
    }
}
