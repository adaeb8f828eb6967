package com.huawei.agconnect.common.api;

import com.huawei.agconnect.credential.obs.ApiCaller;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.Interceptor;

import unnamed.Task;
import unnamed.Converter4;
import unnamed.AppInstance;
import unnamed.Request2;

/**
 * The class contains all SDK which do backend requests
 *
 */
public class Backend {

    /** Supported request type */
    public interface MethodType {
        /** Get */
        int GET = 0;
        /** Post */
        int POST = 1;
        /** Put */
        int PUT = 2;
    }

    /**
     * General method to make backend calls.
     * @param req request body
     * @param type type of the request(get, post, put)
     * @param rspClass calss of response body
     * @param converterOpt encrypt option
     * @param timeout timeout of the request.
     * @param unit timeout unit.
     * @param interceptors interceptors to add
     * @param authenticator authenticator to add
     * @param appInstance appInstance instance
     * @param <Req> type of request
     * @param <Rsp> type of response
     * @return Task with the request result
     */
    public static <Req, Rsp> Task<Rsp> call(
            Req req,
            int type,
            Class<Rsp> rspClass,
            Converter4.Options converterOpt,
            long timeout,
            TimeUnit unit,
            List<Interceptor> interceptors,
            Authenticator authenticator,
            Request2 appInstance) {
        // All overloads end up in ApiCaller.send; type is expected to be one of the MethodType
        // values and is not checked here.
        return ApiCaller.getInstance().send(
                req, type, rspClass, converterOpt, timeout, unit, interceptors, authenticator, appInstance);
    }

    /**
     * General method to make backend calls (deprecated).
     * @param req request body
     * @param type type of the request(get, post, put)
     * @param rspClass calss of response body
     * @param converterOpt encrypt option
     * @param timeout timeout of the request.
     * @param unit timeout unit.
     * @param appInstance appInstance
     * @param <Req> type of request
     * @param <Rsp> type of response
     * @return Task with the request result
     */
    @Deprecated
    public static <Req, Rsp> Task<Rsp> call(
            Req req,
            int type,
            Class<Rsp> rspClass,
            Converter4.Options converterOpt,
            long timeout,
            TimeUnit unit,
            Request2 appInstance) {
        // Passes null interceptors and authenticator, so no extra interceptors or authenticator
        // are added.
        return call(req, type, rspClass, converterOpt, timeout, unit, null, null, appInstance);
    }

    /**
     * General method to make backend calls (deprecated).
     * @param req request body
     * @param type type of the request(get, post, put)
     * @param rspClass calss of response body
     * @param appInstance appInstance
     * @param <Req> type of request
     * @param <Rsp> type of response
     * @return Task with the request result
     */
    @Deprecated
    public static <Req, Rsp> Task<Rsp> call(Req req, int type, Class<Rsp> rspClass,
            Request2 appInstance) {
        // Uses the shorter send, so no converter options, timeout, interceptors or authenticator
        // are supplied from here.
        return ApiCaller.getInstance().send(req, type, rspClass, appInstance);
    }

    /**
     * General method to make backend calls (deprecated).
     * @param req request body
     * @param type type of the request(get, post, put)
     * @param rspClass calss of response body
     * @param converterOpt encrypt option
     * @param timeout timeout of the request.
     * @param unit timeout unit.
     * @param <Req> type of request
     * @param <Rsp> type of response
     * @return Task with the request result
     */
    @Deprecated
    public static <Req, Rsp> Task<Rsp> call(Req req, int type, Class<Rsp> rspClass, Converter4.Options converterOpt,
            long timeout, TimeUnit unit) {
        // A new request is taken from the shared AppInstance on every call.
        return call(req, type, rspClass, converterOpt, timeout, unit, null, null,
                AppInstance.getInstance().newRequest());
    }

    /**
     * General method to make backend calls (deprecated).
     * @param req request body
     * @param type type of the request(get, post, put)
     * @param rspClass calss of response body
     * @param <Req> type of request
     * @param <Rsp> type of response
     * @return Task with the request result
     */
    @Deprecated
    public static <Req, Rsp> Task<Rsp> call(Req req, int type, Class<Rsp> rspClass) {
        // Same as above: a fresh request per call, then the shorter send without options.
        Request2 appInstance = AppInstance.getInstance().newRequest();
        return ApiCaller.getInstance().send(req, type, rspClass, appInstance);
    }
}
