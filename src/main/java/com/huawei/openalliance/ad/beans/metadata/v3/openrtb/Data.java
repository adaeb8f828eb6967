/*
 * Serializable OpenRTB-package data element: an integer type, an integer length and a string
 * value, all public.
 */
package com.huawei.openalliance.ad.beans.metadata.v3.openrtb;

import com.huawei.openalliance.ad.annotations.DataKeep;

import java.io.Serializable;

@DataKeep
public class Data implements Serializable {
    public static final long serialVersionUID = 98359189956699056L;

    public int type;

    public int len;

    public String value;

    public Data() {
    }
}
