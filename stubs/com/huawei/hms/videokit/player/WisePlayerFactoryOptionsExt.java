package com.huawei.hms.videokit.player;

/** Stand-in for the video kit's factory options (device id, serving country). */
public class WisePlayerFactoryOptionsExt {
    private final String deviceId;
    private final String serveCountry;

    private WisePlayerFactoryOptionsExt(Builder builder) {
        this.deviceId = builder.deviceId;
        this.serveCountry = builder.serveCountry;
    }

    public static class Builder {
        private String deviceId;
        private String serveCountry;

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setServeCountry(String serveCountry) {
            this.serveCountry = serveCountry;
            return this;
        }

        public WisePlayerFactoryOptionsExt build() {
            return new WisePlayerFactoryOptionsExt(this);
        }
    }
}
