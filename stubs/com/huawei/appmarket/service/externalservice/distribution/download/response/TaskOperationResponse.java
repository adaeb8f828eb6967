package com.huawei.appmarket.service.externalservice.distribution.download.response;

/** Stand-in for the app store's task operation answer type. */
public class TaskOperationResponse {
}
