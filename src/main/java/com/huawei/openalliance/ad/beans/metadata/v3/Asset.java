/*
 * Serializable holder for one ad asset. It pairs an id, a context string and an alias with a
 * title, image, video or data element. filePath is the only field with a setter, so it can be
 * changed after the other fields are in place.
 */
package com.huawei.openalliance.ad.beans.metadata.v3;

import com.huawei.openalliance.ad.annotations.DataKeep;
import com.huawei.openalliance.ad.beans.metadata.v3.openrtb.Data;
import com.huawei.openalliance.ad.beans.metadata.v3.openrtb.Image;
import com.huawei.openalliance.ad.beans.metadata.v3.openrtb.Title;
import com.huawei.openalliance.ad.beans.metadata.v3.openrtb.Video;

import java.io.Serializable;

@DataKeep
public class Asset implements Serializable {
    /**
     * The version id is fixed, so changing it makes data serialized earlier fail to deserialize.
     */
    public static final long serialVersionUID = 1094499159973642680L;

    public int id;

    public Title title;

    public Image img;

    public Video video;

    public Data data;

    public String context;

    public String filePath;

    public String alias;

    public String getAlias() {
        return alias;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Image getImg() {
        return img;
    }

    public Video getVideo() {
        return video;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getContext() {
        return context;
    }
}
