package com.huawei.search.model.server.taocommand;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** A named slot of a command intent with its values. */
@Getter
@Setter
public class RoamingCountryCodeBean {
    private String name;
    private List<ValuesBean> values;
}
