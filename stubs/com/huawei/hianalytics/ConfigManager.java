package com.huawei.hianalytics;

/** Stand-in for the analytics SDK's settings store: global settings only; no collector instance is set up. */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private final GlobalConfig globalConfig = new GlobalConfig();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public GlobalConfig getGlobalConfig() {
        return globalConfig;
    }

    public InstanceConfig getInstanceConfig(String tag) {
        return null;
    }
}
