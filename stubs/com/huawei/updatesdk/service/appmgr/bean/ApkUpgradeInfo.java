package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

/** Stand-in for the app update SDK's upgrade description (carried as a serializable extra). */
public class ApkUpgradeInfo implements Serializable {
}
