/*
 * Gson-mapped result box with an image, a title from "rtitle", a description from "rdesc", a url
 * and a nested WebBoxExtrainfo object. Each field is bound to its JSON key by @SerializedName and
 * marked @Expose.
 */
package com.huawei.search.model.server;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 盒子返回信息
 */
public class WebBoxBean {
    /**
     * 图片
     */
    @SerializedName("image")
    @Expose
    public String image;

    /**
     * 附加信息
     */
    @SerializedName("extrainfo")
    @Expose
    public WebBoxExtrainfo extrainfo;
    /**
     * 描述
     */
    @SerializedName("rdesc")
    @Expose
    public String rdesc;

    /**
     * 标题
     */
    @SerializedName("rtitle")
    @Expose
    public String rtitle;

    /**
     * 地址
     */
    @SerializedName("url")
    @Expose
    public String url;

    /**
     * Returns the nested object from the "extrainfo" key, or null when the box had none, so
     * callers must check it before reading its fields.
     */
    public WebBoxExtrainfo getExtrainfo() {
        return extrainfo;
    }

    public String getImage() {
        return image;
    }

    public String getRdesc() {
        return rdesc;
    }

    /**
     * The title comes from the "rtitle" key, not "title"; changing the annotation key would leave
     * this field empty after parsing.
     */
    public String getRtitle() {
        return rtitle;
    }

    public String getUrl() {
        return url;
    }

    public void setExtrainfo(WebBoxExtrainfo extrainfo) {
        this.extrainfo = extrainfo;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setRdesc(String rdesc) {
        this.rdesc = rdesc;
    }

    public void setRtitle(String rtitle) {
        this.rtitle = rtitle;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
