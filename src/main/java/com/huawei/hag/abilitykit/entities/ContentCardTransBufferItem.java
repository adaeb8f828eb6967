package com.huawei.hag.abilitykit.entities;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * One key and its values in a card's trans buffer.
 */
@Getter
@Setter
public class ContentCardTransBufferItem {
    private String key;
    private List<String> values;
}
