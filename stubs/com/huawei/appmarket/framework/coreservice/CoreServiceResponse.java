package com.huawei.appmarket.framework.coreservice;

/** Stand-in for the app store core-service response type. */
public class CoreServiceResponse {
    public static class Result {
    }
}
