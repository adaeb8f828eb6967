/*
 * Lombok data holder for three kit API levels and a kit version string.
 */
package com.huawei.hms.hbm.api.bean.rsp;

import lombok.Data;

@Data
public class KitInfo {
    public int sdkApiLevel;
    // 当前HBMKIT版本号
    public int kitApiLevel;
    // HUB支持的HBMKIT最小版本号
    public int minApiLevel;
    // HBMKIT版本号
    public String kitVersion;
}
