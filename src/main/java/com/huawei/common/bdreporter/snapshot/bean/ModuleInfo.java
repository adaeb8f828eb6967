package com.huawei.common.bdreporter.snapshot.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * One home module in a page snapshot report: its name, whether the user has it on ("1"/"0"),
 * its position, whether it is folded and the selected tab.
 */
@Getter
@Setter
public class ModuleInfo {
    private String name;
    private String isUserOpen;
    private String pos;
    private String isExpand;
    private String tabKey;
}
