/*
 * Holds a number and its unit, both as strings, with an icon and a list of auxiliary text entries.
 * Since numerical is text, this class does no arithmetic or formatting. An absent number is null,
 * and joining it with the unit is left to the caller.
 */
package com.huawei.search.model.server.hotword;

import java.util.List;

public class NumericalInfo {
    public List<AuxiliaryTextInfo> auxiliaryInfo;

    public IconInfo icon;

    public String numerical;

    public String unit;

    public List<AuxiliaryTextInfo> getAuxiliaryInfo() {
        return auxiliaryInfo;
    }

    public IconInfo getIcon() {
        return icon;
    }

    public String getNumerical() {
        return numerical;
    }

    public String getUnit() {
        return unit;
    }

    public void setAuxiliaryInfo(List<AuxiliaryTextInfo> auxiliaryInfo) {
        this.auxiliaryInfo = auxiliaryInfo;
    }

    public void setIcon(IconInfo icon) {
        this.icon = icon;
    }

    public void setNumerical(String numerical) {
        this.numerical = numerical;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
