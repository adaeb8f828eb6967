/*
 * Holds the "name" list of recognized person-name spans that getNameEntity reads from NLU JSON.
 */
package com.huawei.search.ui.nlu;

import java.util.List;

public class PersonNameEntity {
    public List<NluBaseEntity> name;

    public List<NluBaseEntity> getName() {
        return name;
    }

    public void setName(List<NluBaseEntity> name) {
        this.name = name;
    }
}
