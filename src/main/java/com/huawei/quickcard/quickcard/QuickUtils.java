/*
 * Static helpers: one accepts an ability name only when it is non-empty and starts with one of
 * three prefixes, and the other copies a map's keys into a new list.
 */
package com.huawei.quickcard.quickcard;

import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class QuickUtils {
    /**
     * check ability name is right
     *
     * @param ability ability name
     * @return 是否合法
     */
    public static boolean checkAbilityFormat(String ability) {
        if (TextUtils.isEmpty(ability)) {
            return false;
        }
        return ability.startsWith("@system.")
                || ability.startsWith("@service.")
                || ability.startsWith("@custom.");
    }

    /**
     * Keys come out in the map's own iteration order, and a null map throws.
     */
    public static List<String> genMapList(Map<String, ?> map) {
        Set<String> keys = map.keySet();
        return new LinkedList<>(keys);
    }
}
