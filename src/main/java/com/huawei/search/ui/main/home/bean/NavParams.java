/*
 * Mutable holder of navigation-bar state: whether the bar is shown, whether it is vertical, and
 * its height. The constructor sets all three, and each setter overwrites one value without
 * validation.
 */
package com.huawei.search.ui.main.home.bean;

/**
 * NavParams.
 */
public class NavParams {
    public boolean mIsNavShow;
    public boolean mIsVertical;
    public int mNavHeight;

    public NavParams(boolean isNavShow, boolean isVertical, int navHeight) {
        mIsNavShow = isNavShow;
        mIsVertical = isVertical;
        mNavHeight = navHeight;
    }

    public int getNavHeight() {
        return mNavHeight;
    }

    public boolean isNavShow() {
        return mIsNavShow;
    }

    public boolean isVertical() {
        return mIsVertical;
    }

    public void setNavHeight(int navHeight) {
        this.mNavHeight = navHeight;
    }

    public void setNavShow(boolean navShow) {
        mIsNavShow = navShow;
    }

    public void setVertical(boolean vertical) {
        mIsVertical = vertical;
    }
}
