/*
 * Holds one reference entry, made of an index, a name and a URL, as public fields with matching
 * getters and setters; @Keep stops code shrinking from removing or renaming the class.
 */
package com.huawei.search.model;

import androidx.annotation.Keep;

/**
 * 概述：引用资料.
 *
 */
@Keep
public class ReferenceBean {
    /**
     * 引用资料序号
     */
    public int index;

    /**
     * 引用资料名称
     */
    public String referenceName;

    /**
     * 引用资料链接地址
     */
    public String referenceUrl;

    // Setter & Getter start

    public int getIndex() {
        // The fields are public, so direct field access and these accessors read and write the
        // same values.
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getReferenceName() {
        return referenceName;
    }

    public void setReferenceName(String referenceName) {
        this.referenceName = referenceName;
    }

    public String getReferenceUrl() {
        return referenceUrl;
    }

    public void setReferenceUrl(String referenceUrl) {
        this.referenceUrl = referenceUrl;
    }

    // Setter & Getter end

}
