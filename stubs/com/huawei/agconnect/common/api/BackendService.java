package com.huawei.agconnect.common.api;

import com.huawei.agconnect.credential.obs.ApiCaller;

import unnamed.Task;

/** Stand-in for the app-connect SDK's backend service: there is no backend here; every request fails, nothing is sent. */
public final class BackendService {
    private BackendService() {
    }

    public static <Req, Rsp> Task<Rsp> sendRequest(Req request, int method, Class<Rsp> rspClass, Options options) {
        return ApiCaller.getInstance().send(request, method, rspClass, options);
    }

    /** Request options. */
    public static final class Options {
        /** Builds request options. */
        public static final class Builder {
            public Builder clientToken(boolean clientToken) {
                return this;
            }

            public Builder app(Object app) {
                return this;
            }

            public Options build() {
                return new Options();
            }
        }
    }
}
