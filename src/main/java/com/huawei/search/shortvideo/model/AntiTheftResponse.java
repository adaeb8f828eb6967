/*
 * Adds a data payload to the fields inherited from PublicResponse. The payload is a RealData
 * holding an int expire and a string realUrl.
 */
package com.huawei.search.shortvideo.model;

public class AntiTheftResponse extends PublicResponse {
    public RealData data;

    public AntiTheftResponse() {
    }

    public RealData getData() {
        return this.data;
    }

    public void setData(RealData data) {
        this.data = data;
    }

    /**
     * Static nested class, so its instances need no enclosing AntiTheftResponse.
     */
    public static class RealData {
        public int expire;

        public String realUrl;

        public int getExpire() {
            return this.expire;
        }

        public String getRealUrl() {
            return this.realUrl;
        }

        public void setExpire(int expire) {
            this.expire = expire;
        }

        public void setRealUrl(String realUrl) {
            this.realUrl = realUrl;
        }
    }
}
