package com.huawei.hms.ads.jsb;

/** Stand-in for the ads SDK's JS bridge settings. */
public class JsbConfig {
    public boolean enableUserInfo;

    /** Builds the settings. */
    public static class Builder {
        private final JsbConfig config = new JsbConfig();

        public Builder enableUserInfo(boolean enable) {
            config.enableUserInfo = enable;
            return this;
        }

        public JsbConfig build() {
            return config;
        }
    }
}
