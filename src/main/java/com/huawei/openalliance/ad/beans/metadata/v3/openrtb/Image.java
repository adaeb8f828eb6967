/*
 * Serializable image element. The @JsonKey annotations map width, height and ext to the keys W, H
 * and Ext, while url and localPath keep their field names. Width, height and localPath have
 * setters, so they can be changed after the other fields are set.
 */
package com.huawei.openalliance.ad.beans.metadata.v3.openrtb;

import com.huawei.openalliance.ad.annotations.DataKeep;
import com.huawei.openalliance.ad.annotations.JsonKey;

import java.io.Serializable;

@DataKeep
public class Image implements Serializable {
    public static final long serialVersionUID = -8414679420743760437L;

    @JsonKey(value = "W")
    public int width;

    @JsonKey(value = "H")
    public int height;

    public String url;

    @JsonKey(value = "Ext")
    public ImageExt ext;

    public String localPath;

    public Image() {
    }

    public String getUrl() {
        return url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public ImageExt getExt() {
        return this.ext;
    }
}
