/*
 * Serializable extension data for an image: its format, byte size as a long, a sha256 string and
 * an integer flag for the sha256 check. Only sha256 and the flag have getters.
 */
package com.huawei.openalliance.ad.beans.metadata.v3.openrtb;

import com.huawei.openalliance.ad.annotations.DataKeep;

import java.io.Serializable;

@DataKeep
public class ImageExt implements Serializable {
    public static final long serialVersionUID = 687537555709319441L;

    /**
     * 素材格式
     */
    public String format;

    /**
     * 字节数
     */
    public long size;

    /**
     * sha256
     */
    public String sha256;

    /**
     * sha256校验标志
     */
    public int checkSHA256Flag;

    public ImageExt() {
    }

    public String getSha256() {
        return sha256;
    }

    public int getCheckSHA256Flag() {
        return checkSHA256Flag;
    }
}
