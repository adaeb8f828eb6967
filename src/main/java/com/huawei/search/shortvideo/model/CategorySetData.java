/*
 * Plain bean with two string fields, toumingud and color, both null until set; the accessors read
 * and write them with no checks.
 */
package com.huawei.search.shortvideo.model;

public class CategorySetData {
    public String toumingud;

    public String color;

    public CategorySetData() {
    }

    public String getToumingud() {
        return this.toumingud;
    }

    public String getColor() {
        return this.color;
    }

    public void setToumingud(String toumingud) {
        this.toumingud = toumingud;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
