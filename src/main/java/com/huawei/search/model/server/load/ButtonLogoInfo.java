/*
 * Names four logo images for one button: normal and dark mode, each in an unselected and a
 * selected state. The values are logo names, not image data.
 */
package com.huawei.search.model.server.load;

/**
 * 显示实体
 *
 */
public class ButtonLogoInfo {

    /**
     * 深色模式未选中的Logo名称
     */
    public String darkLogo;

    /**
     * 深色模式选中的Logo名称
     */
    public String darkPickLogo;

    /**
     * logo名称
     */
    public String normalLogo;

    /**
     * 点击态logo名称
     */
    public String normalPickLogo;

    /**
     * Nothing here chooses among the four names; a caller must pick one by display mode and
     * selected state.
     */
    public String getDarkLogo() {
        return this.darkLogo;
    }

    public String getDarkPickLogo() {
        return this.darkPickLogo;
    }

    public String getNormalLogo() {
        return this.normalLogo;
    }

    public String getNormalPickLogo() {
        return this.normalPickLogo;
    }

    public void setDarkLogo(String darkLogo) {
        this.darkLogo = darkLogo;
    }

    public void setDarkPickLogo(String darkPickLogo) {
        this.darkPickLogo = darkPickLogo;
    }

    public void setNormalLogo(String normalLogo) {
        this.normalLogo = normalLogo;
    }

    public void setNormalPickLogo(String normalPickLogo) {
        this.normalPickLogo = normalPickLogo;
    }
}
