package com.huawei.fastapp.instance;

/** Stand-in for the fast-app engine's page type. */
public interface FastAppPage {
}
