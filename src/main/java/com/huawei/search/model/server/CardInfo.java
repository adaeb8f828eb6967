/*
 * Holds a cloud search result's service cards in two lists.
 */
package com.huawei.search.model.server;

import java.util.ArrayList;
import java.util.List;

/**
 * Service cards of a cloud search result.
 */
public class CardInfo {
    /**
     * hagInfos starts as an empty list, but ability has no default, so getAbility can return null.
     */
    public List<IHagInfo> hagInfos = new ArrayList<>();

    public List<Ability> ability;

    public List<IHagInfo> getHagInfos() {
        return hagInfos;
    }

    public List<Ability> getAbility() {
        return ability;
    }
}
