/*
 * Pairs a dimension string with a minimum and a maximum content capacity. Nothing here checks that
 * the minimum is at most the maximum, and both ints read 0 until set. Fields are public as well as
 * reachable through the accessors.
 */
package com.huawei.hag.abilitykit.templateconvert.entities;

/**
 * dimension info entity
 *
 */
public class DimensionInfo {
    public int maxContentCapacity;

    public int minContentCapacity;

    public String dimension;

    public String getDimension() {
        return dimension;
    }

    public int getMaxContentCapacity() {
        return maxContentCapacity;
    }

    public int getMinContentCapacity() {
        return minContentCapacity;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public void setMaxContentCapacity(int maxContentCapacity) {
        this.maxContentCapacity = maxContentCapacity;
    }

    public void setMinContentCapacity(int minContentCapacity) {
        this.minContentCapacity = minContentCapacity;
    }
}
