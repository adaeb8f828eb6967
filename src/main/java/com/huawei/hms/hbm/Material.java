/*
 * Gson-mapped ad material: the "ad" field holds the ad text and "monitors" holds the monitors that
 * FillAdContent searches by event type; toString prints both.
 */
package com.huawei.hms.hbm;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class Material {
    @SerializedName("ad")
    private String adContent;
    @SerializedName("monitors")
    private List<Monitor> monitors;

    @Override
    public String toString() {
        return "Material(ad=" + getAdContent() + ", monitors=" + getMonitors() + ")";
    }
}
