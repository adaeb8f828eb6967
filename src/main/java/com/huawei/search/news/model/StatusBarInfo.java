/*
 * Holds status bar settings: a status and a text colour as strings, and a height kept both as
 * height and heightDp. The two heights are set separately, and nothing here converts one into the
 * other.
 */
package com.huawei.search.news.model;

/**
 * StatusBarInfo
 *
 */
public class StatusBarInfo {
    public String status;

    public String textColor;

    public int height;

    public int heightDp;

    public int getHeight() {
        return height;
    }

    public int getHeightDp() {
        return heightDp;
    }

    public String getStatus() {
        return status;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHeightDp(int heightDp) {
        this.heightDp = heightDp;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }
}
