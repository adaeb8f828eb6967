/*
 * Tracking record for a local card: package name, text, a utid string and optional extra data. The
 * nested ExtData carries an int app query type, which is 0 until it is set.
 */
package com.huawei.search.model.server;

public class LocalCardTrackData {
    /**
     * Null unless it is set. Callers read getAppQueryType through this object, so they must check
     * it first.
     */
    public ExtData ext;
    public String pkgName;
    public String text;
    public String utid;

    /**
     * Nested holder for extra tracking fields. At present that is the single appQueryType int.
     */
    public static class ExtData {
        public int appQueryType;

        public ExtData() {
        }

        public int getAppQueryType() {
            return this.appQueryType;
        }

        public void setAppQueryType(int appQueryType) {
            this.appQueryType = appQueryType;
        }
    }

    public LocalCardTrackData() {
    }

    public ExtData getExt() {
        return this.ext;
    }

    public String getPkgName() {
        return this.pkgName;
    }

    public String getText() {
        return this.text;
    }

    public String getUtid() {
        return this.utid;
    }

    public void setExt(ExtData ext) {
        this.ext = ext;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUtid(String utid) {
        this.utid = utid;
    }
}
