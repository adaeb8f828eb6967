package com.huawei.uikit.hwoverscrolllayout.widget;

/**
 * Describes the linkage (header) view that scrolls together with HwOverScrollLayout's content:
 * whether there is one, its state (LINKAGEVIEW_EXPANDED, collapsed...) and whether it is overscrolled.
 */
public interface HwLinkageViewInfoCallBack {
    boolean hasLinkageView();

    int getLinkageViewState();

    boolean isLinkageViewOverScrolled();
}
