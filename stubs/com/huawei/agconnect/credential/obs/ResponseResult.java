package com.huawei.agconnect.credential.obs;

/** Stand-in for the app-connect SDK's backend result header. */
public class ResponseResult {
}
