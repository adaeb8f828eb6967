/*
 * Serializable video element with a format, a byte size and duration stored as long, and width and
 * height mapped by @JsonKey to W and H. It also holds a URL, a sha256 string, a check flag and a
 * local path. Only localPath has a setter.
 */
package com.huawei.openalliance.ad.beans.metadata.v3.openrtb;

import com.huawei.openalliance.ad.annotations.DataKeep;
import com.huawei.openalliance.ad.annotations.JsonKey;

import java.io.Serializable;

@DataKeep
public class Video implements Serializable {
    public static final long serialVersionUID = -6156262595056906295L;

    /**
     * 素材格式
     */
    public String format;

    /**
     * 字节数
     */
    public long size;

    /**
     * 视频时长
     */
    public long duration;

    @JsonKey(value = "W")
    public int width;

    @JsonKey(value = "H")
    public int height;

    public String url;

    // 文件的sha256，用于校验文件完整性
    public String sha256;

    public String localPath;

    public int checkSHA256Flag;

    public Video() {
    }

    public String getUrl() {
        return url;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getSha256() {
        return sha256;
    }

    public int getCheckSHA256Flag() {
        return checkSHA256Flag;
    }
}
