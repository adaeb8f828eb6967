package com.huawei.search.model.server.quickcard;

import lombok.Getter;
import lombok.Setter;

/**
 * The head picture handed to the quick card renderer.
 */
@Getter
@Setter
public class RenderHeadPic {
    public String id;
    public String picUrl;
}
