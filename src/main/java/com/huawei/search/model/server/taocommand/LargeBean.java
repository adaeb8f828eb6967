/*
 * Describes one image: its address and its pixel size. Both sizes are plain ints that default to 0
 * when JSON leaves them out, so 0 may mean "unknown" rather than a real size.
 */
package com.huawei.search.model.server.taocommand;

public class LargeBean {
    public int heightPixels;
    public String url;
    public int widthPixels;

    public int getHeightPixels() {
        return heightPixels;
    }

    public String getUrl() {
        return url;
    }

    public int getWidthPixels() {
        return widthPixels;
    }

    public void setHeightPixels(int heightPixels) {
        this.heightPixels = heightPixels;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidthPixels(int widthPixels) {
        this.widthPixels = widthPixels;
    }
}
