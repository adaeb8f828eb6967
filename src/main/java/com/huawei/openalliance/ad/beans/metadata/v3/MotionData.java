/*
 * Serializable description of one material file that a template uses: its id, download URL,
 * format, duration, dimensions, size, sha256 and cache path. Only id, URL and sha256 have getters,
 * so the other public fields are read directly.
 */
package com.huawei.openalliance.ad.beans.metadata.v3;

import com.huawei.openalliance.ad.annotations.DataKeep;

import java.io.Serializable;

/**
 * 素材文件
 */
@DataKeep
public class MotionData implements Serializable {
    public static final long serialVersionUID = 5993334213402798519L;

    // 模版唯一素材ID
    public long dataId;

    // 下载链接
    public String url;

    //文件格式
    public String format;

    //视频时长
    public int duration;

    //宽
    public int width;

    //高
    public int height;

    // 文件大小
    public int size;

    // 签名串
    public String sha256;

    // 缓存文件路径
    public String filePath;


    public long getDataId() {
        return dataId;
    }

    public String getUrl() {
        return url;
    }

    public String getSha256() {
        return sha256;
    }
}
