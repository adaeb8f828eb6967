/*
 * Holds one action of an ad material: a display label, an HbmLink with a target for each link
 * type, and a list of link-type codes.
 */
package com.huawei.search.hbm.bean;

import java.util.List;

public class HbmAction {
    /**
     * Link类型：0：WebURL；1：NativeAppLink；2：QuickAppLink；3：KitLink。
     */
    public static final int LINK_ORDER_WEB_URL = 0;
    public static final int LINK_ORDER_NATIVE_APP = 1;
    public static final int LINK_ORDER_QUICK_APP = 2;
    public static final int LINK_ORDER_KIT_LINK = 3;

    public String label;
    public HbmLink link;
    /**
     * Entries are meant to be the LINK_ORDER_* codes above. The setter keeps the caller's list
     * itself, so later edits to that list show here.
     */
    public List<Integer> linkExecOrder;

    public String getLabel() {
        return label;
    }

    public HbmLink getLink() {
        return link;
    }

    public List<Integer> getLinkExecOrder() {
        return linkExecOrder;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLink(HbmLink link) {
        this.link = link;
    }

    public void setLinkExecOrder(List<Integer> linkExecOrder) {
        this.linkExecOrder = linkExecOrder;
    }
}
