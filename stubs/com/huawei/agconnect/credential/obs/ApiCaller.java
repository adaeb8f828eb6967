package com.huawei.agconnect.credential.obs;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import unnamed.ResultSource;
import unnamed.Task;

/** Stand-in for the app-connect SDK's backend caller: there is no app-connect backend here; every call fails, nothing is sent. */
public final class ApiCaller {
    private static final ApiCaller INSTANCE = new ApiCaller();

    private ApiCaller() {
    }

    public static ApiCaller getInstance() {
        return INSTANCE;
    }

    public <Req, Rsp> Task<Rsp> send(Req req, int type, Class<Rsp> rspClass, Object converterOptions, long timeout,
        TimeUnit unit, List<Interceptor> interceptors, Authenticator authenticator, Object request) {
        ResultSource<Rsp> source = new ResultSource<>();
        source.setException(new IOException("no app-connect backend"));
        return source.getTask();
    }

    public <Req, Rsp> Task<Rsp> send(Req req, int type, Class<Rsp> rspClass, Object request) {
        return send(req, type, rspClass, null, 0L, TimeUnit.MILLISECONDS, null, null, request);
    }
}
