/*
 * Describes one form variant: its name, dimension, description, snapshot link and whether it is
 * the main dimension.
 */
package com.huawei.hag.abilitykit.entities;

public class OhosAbilityForm {
    public String snapshotUrl;

    public String dimension;

    public String name;

    public String description;

    /**
     * Each instance holds its own flag, which defaults to false. Nothing here ties it to other
     * forms in the same list, so the code that fills the list decides which entry is marked main.
     */
    public boolean isMainFormDimension;

    public String getDescription() {
        return description;
    }

    public String getDimension() {
        return dimension;
    }

    public boolean getIsMainFormDimension() {
        return isMainFormDimension;
    }

    public String getName() {
        return name;
    }

    public String getSnapshotUrl() {
        return snapshotUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public void setIsMainFormDimension(boolean isMainFormDimension) {
        this.isMainFormDimension = isMainFormDimension;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSnapshotUrl(String snapshotUrl) {
        this.snapshotUrl = snapshotUrl;
    }
}
