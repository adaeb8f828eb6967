/*
 * Wraps a single label name, with equality and hashing based on that name.
 */
package com.huawei.search.shortvideo.model;

import android.text.TextUtils;

public class UnlikeLabel {
    public String labelName = null;

    public UnlikeLabel() {
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof UnlikeLabel)) {
            return false;
        }
        UnlikeLabel unlikeLabel = (UnlikeLabel) object;
        // Labels with empty or null names are never equal, so two new UnlikeLabel() instances
        // compare unequal.
        if (!TextUtils.isEmpty(labelName) && !TextUtils.isEmpty(unlikeLabel.labelName)
                && labelName.equals(unlikeLabel.labelName)) {
            return true;
        }
        return false;
    }

    public String getLabelName() {
        return labelName;
    }

    @Override
    public int hashCode() {
        // Empty and null names both hash to 0, keeping the hash consistent with equals for
        // non-empty names.
        if (!TextUtils.isEmpty(labelName)) {
            return labelName.hashCode();
        }
        return 0;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }
}
