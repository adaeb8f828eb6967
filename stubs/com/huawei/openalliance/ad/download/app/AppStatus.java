package com.huawei.openalliance.ad.download.app;

/** Stand-in for the PPS ads SDK's app download status. */
public enum AppStatus {
    DOWNLOAD, DOWNLOADING, PAUSE, DOWNLOADFAILED, INSTALLING, INSTALLED
}
