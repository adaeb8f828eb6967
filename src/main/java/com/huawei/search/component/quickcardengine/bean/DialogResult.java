package com.huawei.search.component.quickcardengine.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * What the user clicked in a quick card dialog: "buttons" or "lightIndexs", and the index.
 */
@Getter
@Setter
public class DialogResult {
    public String type;
    public int index;
}
