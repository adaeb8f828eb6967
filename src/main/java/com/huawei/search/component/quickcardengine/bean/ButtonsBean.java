package com.huawei.search.component.quickcardengine.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * One dialog button a quick card asks for: its text and its color ("#RRGGBB").
 */
@Getter
@Setter
public class ButtonsBean {
    public String text;
    public String color;
}
