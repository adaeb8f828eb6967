/*
 * System parameter response holding a version, the SysParam list, and an expiry time.
 */
package com.huawei.search.model.server;

import java.util.List;

/**
 * 系统参数返回
 */
public class SysParamRes {

    /**
     * 版本号
     */
    public String version;

    /**
     * 参数
     */
    public List<SysParam> sysParam;

    /**
     * Expiry time as a long, 0 until setConfigExpiredTime is called. The accessor names drop the m
     * prefix, as in getConfigExpiredTime.
     */
    public long mConfigExpiredTime;

    public long getConfigExpiredTime() {
        return mConfigExpiredTime;
    }

    public List<SysParam> getSysParam() {
        return sysParam;
    }

    public String getVersion() {
        return version;
    }

    public void setConfigExpiredTime(long expiredTime) {
        mConfigExpiredTime = expiredTime;
    }

    public void setSysParam(List<SysParam> sysParam) {
        this.sysParam = sysParam;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Prints the version and the list, using the list's own toString, and leaves the expiry time
     * out. For example, it gives version:3,sysParam:null when no list is set.
     */
    @Override
    public String toString() {
        return "version:" + version + ",sysParam:" + sysParam;
    }
}
