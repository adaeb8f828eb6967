package com.huawei.search.model.server.taocommand;

import lombok.Getter;
import lombok.Setter;

/** Calling application of a command request. */
@Getter
@Setter
public class ApplicationBean {
    private String appId;
}
