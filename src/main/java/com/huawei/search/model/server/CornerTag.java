package com.huawei.search.model.server;

/**
 * CornerTag
 *
 */
public class CornerTag {
    public static final String START_TOP = "0";
    public static final String END_TOP = "1";
    public static final String END_BOTTOM = "2";
    public static final String START_BOTTOM = "3";
    /**
     * 标签位置，0-左上；1-右上；2-右下；3-左下
     */
    public String pos;

    /**
     * 标签文字颜色,#rbg
     */
    public String color;

    /**
     * 标签文字
     */
    public String text;

    /**
     * 获取
     *
     * @return String pos
     */
    public String getPos() {
        // pos is a String, so compare it with START_TOP and the others using equals, not ==;
        // values outside "0" to "3" match no constant.
        return pos;
    }

    /**
     * 设置
     *
     * @param pos pos
     */
    public void setPos(String pos) {
        this.pos = pos;
    }
    /**
     * 获取
     *
     * @return String color
     */
    public String getColor() {
        // The colour text is returned as stored and is not checked or parsed here.
        return color;
    }

    /**
     * 设置
     *
     * @param color color
     */
    public void setColor(String color) {
        this.color = color;
    }
    /**
     * 获取
     *
     * @return String text
     */
    public String getText() {
        return text;
    }

    /**
     * 设置
     * @param text text
     */
    public void setText(String text) {
        this.text = text;
    }
}
