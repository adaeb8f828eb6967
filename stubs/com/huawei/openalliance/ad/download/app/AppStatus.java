package com.huawei.openalliance.ad.download.app;

/** Stand-in for the PPS ads SDK's app download status. */
public enum AppStatus {
    DOWNLOAD, WAITING, DOWNLOADING, RESUME, PAUSE, WAITING_FOR_WIFI, DOWNLOADFAILED, DOWNLOADED, INSTALL, INSTALLING,
    INSTALLED
}
