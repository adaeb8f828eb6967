package com.huawei.appmarket.service.externalservice.distribution.download.request;

/** Stand-in for the app store's query-tasks request. */
public class QueryTaskIPCRequest {
}
