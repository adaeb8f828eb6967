/*
 * Gson-mapped monitor: an event type, the URLs stored under the JSON key "url", and an integer
 * retry flag.
 */
package com.huawei.hms.hbm;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class Monitor {
    @SerializedName("eventType")
    private String eventType;
    @SerializedName("url")
    private List<String> urls;
    @SerializedName("retryFlag")
    private int retryFlag;
}
