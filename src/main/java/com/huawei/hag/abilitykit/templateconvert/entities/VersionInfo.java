/*
 * Links a version string and a dependent type to a list of DimensionInfo entries. The list is
 * stored and returned by reference, so null, empty lists and later edits pass through unchanged,
 * and no field is checked.
 */
package com.huawei.hag.abilitykit.templateconvert.entities;

import java.util.List;

/**
 * version info entity
 *
 */
public class VersionInfo {
    public String version;

    public String dependentType;

    public List<DimensionInfo> dimensionInfos;

    public String getDependentType() {
        return dependentType;
    }

    public List<DimensionInfo> getDimensionInfos() {
        return dimensionInfos;
    }

    public String getVersion() {
        return version;
    }

    public void setDependentType(String dependentType) {
        this.dependentType = dependentType;
    }

    public void setDimensionInfos(List<DimensionInfo> dimensionInfos) {
        this.dimensionInfos = dimensionInfos;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
