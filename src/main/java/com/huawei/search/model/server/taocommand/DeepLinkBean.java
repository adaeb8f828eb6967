package com.huawei.search.model.server.taocommand;

import lombok.Getter;
import lombok.Setter;

/** App deep link of a shopping item. */
@Getter
@Setter
public class DeepLinkBean {
    private String url;
}
