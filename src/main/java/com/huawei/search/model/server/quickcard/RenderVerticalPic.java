package com.huawei.search.model.server.quickcard;

import lombok.Getter;
import lombok.Setter;

/**
 * One vertical picture item handed to the quick card renderer.
 */
@Getter
@Setter
public class RenderVerticalPic {
    public String id;
    public String name;
    public String desc1;
    public String desc2;
    public String descColor;
    public String picUrl;
}
