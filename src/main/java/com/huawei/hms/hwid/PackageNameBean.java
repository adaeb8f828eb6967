/*
 * Holds a package name and writes it as a one-key JSON object under "packageName". With
 * packageName null, org.json drops the key and toJson returns "{}". A put failure returns null.
 */
package com.huawei.hms.hwid;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageNameBean {
    public String packageName;

    public PackageNameBean() {

    }

    public PackageNameBean(String packageName) {
        this.packageName = packageName;
    }

    public String toJson() {
        JSONObject jso = new JSONObject();
        try {
            jso.put("packageName", this.packageName);
        } catch (JSONException e) {
            HwidLogHelper.d("ReadSmsInputBean", "toJson failed", true);
            return null;
        }
        return jso.toString();
    }

}
