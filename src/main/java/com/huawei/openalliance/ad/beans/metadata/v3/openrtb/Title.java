/*
 * Serializable title element holding its text and an integer length, both public and set directly.
 */
package com.huawei.openalliance.ad.beans.metadata.v3.openrtb;

import com.huawei.openalliance.ad.annotations.DataKeep;

import java.io.Serializable;

@DataKeep
public class Title implements Serializable {
    public static final long serialVersionUID = -6451040467314102476L;

    public String text;

    public int len;

    public Title() {
    }
}
