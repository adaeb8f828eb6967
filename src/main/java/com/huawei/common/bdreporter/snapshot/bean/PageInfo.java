/*
 * Describes one page for a snapshot report and is filled through its nested Builder, whose setters
 * each write one field and return the builder for chaining.
 */
package com.huawei.common.bdreporter.snapshot.bean;

/**
 * The page a snapshot report describes: its name and, on the docker page, the docker and channel shown.
 */
public class PageInfo {
    private String name;
    private String dockerKey;
    private boolean isDockerShow;
    private String channelKey;
    private boolean isChannelShow;

    public static class Builder {
        /**
         * One instance per builder, and every setter writes straight into it; unset strings stay
         * null and unset flags stay false.
         */
        private final PageInfo info = new PageInfo();

        public Builder setName(String name) {
            info.name = name;
            return this;
        }

        public Builder setDockerKey(String dockerKey) {
            info.dockerKey = dockerKey;
            return this;
        }

        public Builder setIsDockerShow(boolean isDockerShow) {
            info.isDockerShow = isDockerShow;
            return this;
        }

        public Builder setChannelKey(String channelKey) {
            info.channelKey = channelKey;
            return this;
        }

        public Builder setIsChannelShow(boolean isChannelShow) {
            info.isChannelShow = isChannelShow;
            return this;
        }

        /**
         * Returns that same instance, not a copy, so two build calls give one object and later
         * setter calls change it.
         */
        public PageInfo build() {
            return info;
        }
    }
}
