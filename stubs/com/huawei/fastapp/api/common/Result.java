package com.huawei.fastapp.api.common;

/**
 * Stand-in for the fast-app SDK's module answer to JS: a code (0 success, 100 cancel, else the failure
 * code) and its content.
 */
public class Result {
    public static Builder builder() {
        return new Builder();
    }

    public static class Payload {
        public final int code;
        public final Object content;

        Payload(int code, Object content) {
            this.code = code;
            this.content = content;
        }
    }

    public static class Builder {
        public Payload success(Object content) {
            return new Payload(0, content);
        }

        public Payload cancel(Object content) {
            return new Payload(100, content);
        }

        public Payload fail(Object content, int code) {
            return new Payload(code, content);
        }
    }
}
