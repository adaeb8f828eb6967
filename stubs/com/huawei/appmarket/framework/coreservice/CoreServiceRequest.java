package com.huawei.appmarket.framework.coreservice;

/** Stand-in for the app store core-service request type. */
public class CoreServiceRequest {
}
