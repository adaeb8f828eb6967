package com.huawei.fastengine.fastview;

/** Stand-in for the fast-app engine SDK's configuration: no engine package on a plain device (""). */
public class Config {
    public static String getPackageName() {
        return "";
    }
}
