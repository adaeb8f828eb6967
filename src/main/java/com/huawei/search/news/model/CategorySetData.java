/*
 * Holds two strings, color and toumingud, as a plain mutable bean with one getter and one setter
 * each.
 */
package com.huawei.search.news.model;

public class CategorySetData {
    public String color;
    public String toumingud;

    public String getColor() {
        return color;
    }

    public String getToumingud() {
        return toumingud;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setToumingud(String toumingud) {
        this.toumingud = toumingud;
    }
}
