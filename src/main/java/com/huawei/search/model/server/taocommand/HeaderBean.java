package com.huawei.search.model.server.taocommand;

import lombok.Getter;
import lombok.Setter;

/** Header of a command request: calling package, send time and request type. */
@Getter
@Setter
public class HeaderBean {
    private String prodPkgName;
    private String timestamp;
    private String type;
}
