/*
 * Records whether the device runtime is supported and the minimum and maximum bytecode versions,
 * all filled in once by the constructor. The constructor queries the platform library only when
 * EnvUtils.isArkEnabled() is true. It falls back to false, 0 and 0 when that check is false or any
 * query throws. getVersion packs each dotted version string into one int.
 */
package com.huawei.search.model.server;

import com.huawei.ark.os.ArkPlatformVersion;

import unnamed.EnvUtils;
import unnamed.Logger;
import unnamed.StringUtil;

/**
 * 描述：ArkPlatform支持信息
 *
 */
public class ArkPlatform {
    /**
     * TAG
     */
    public static final String TAG = "ArkPlatform";

    /**
     * 当前设备ark支持状态
     */
    public boolean arkRuntimeSupport;

    /**
     * 当前设备支持的ark字节码最小版本
     */
    public int arkMinVersion;

    /**
     * 当前设备支持的ark字节码最大版本
     */
    public int arkMaxVersion;

    /**
     * get arkMaxVersion
     *
     * @return arkMaxVersion
     */
    public int getArkMaxVersion() {
        return arkMaxVersion;
    }

    /**
     * get arkMinVersion
     *
     * @return arkMinVersion
     */
    public int getArkMinVersion() {
        return arkMinVersion;
    }

    /**
     * get arkRuntimeSupport
     *
     * @return arkRuntimeSupport
     */
    public boolean isArkRuntimeSupport() {
        return arkRuntimeSupport;
    }

    /**
     * set arkMaxVersion
     *
     * @param arkMaxVersion arkMaxVersion
     */
    public void setArkMaxVersion(int arkMaxVersion) {
        this.arkMaxVersion = arkMaxVersion;
    }

    /**
     * set arkMinVersion
     *
     * @param arkMinVersion arkMinVersion
     */
    public void setArkMinVersion(int arkMinVersion) {
        this.arkMinVersion = arkMinVersion;
    }

    /**
     * set arkRuntimeSupport
     *
     * @param arkRuntimeSupport arkRuntimeSupport
     */
    public void setArkRuntimeSupport(boolean arkRuntimeSupport) {
        this.arkRuntimeSupport = arkRuntimeSupport;
    }


    /**
     * init ArkPlatform
     */
    public ArkPlatform() {
        // The return inside try skips the fallback. Any Throwable, including a missing runtime
        // class or method, drops to the defaults, which overwrite any values set before the
        // failure.
        if (EnvUtils.isArkEnabled()) {
            try {
                setArkRuntimeSupport(com.huawei.ark.os.ArkPlatform.isArkRuntimeSupported());
                setArkMaxVersion(getVersion(ArkPlatformVersion.getArkBCVersion()));
                setArkMinVersion(getVersion(ArkPlatformVersion.getArkBCMinVersion()));
                return;
            } catch (Throwable e) {
                Logger.d(TAG, "Ark can't use");
            }
        }
        setArkRuntimeSupport(false);
        setArkMaxVersion(0);
        setArkMinVersion(0);
    }

    /**
     * 格式化版本号
     *
     * @param version version
     * @return int
     */
    private int getVersion(String version) {
        if (StringUtil.isEmpty(version)) {
            return 0;
        }
        String[] versionNumbers = version.split("\\.");
        if (versionNumbers.length != 4) {
            return 0;
        }
        return (Integer.parseInt(versionNumbers[0]) << 24) + (Integer.parseInt(versionNumbers[1]) << 16)
                + (Integer.parseInt(versionNumbers[2]) << 8) + Integer.parseInt(versionNumbers[3]);
    }
}
