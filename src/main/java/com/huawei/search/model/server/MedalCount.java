/*
 * Holds one team's row of the medal table, every value a String read through a getter.
 */
package com.huawei.search.model.server;

/**
 * Medal table row of one team.
 */
public class MedalCount {
    public String teamName;
    public String teamLogo;
    /**
     * The rank and the medal counts are text, so they must be parsed before sorting or summing;
     * Integer.parseInt throws a NumberFormatException on a non-numeric or null value.
     */
    public String goldRank;
    public String goldMedal;
    public String silverMedal;
    public String copperMedal;
    public String totalMedal;

    public String getTeamName() {
        return teamName;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public String getGoldRank() {
        return goldRank;
    }

    public String getGoldMedal() {
        return goldMedal;
    }

    public String getSilverMedal() {
        return silverMedal;
    }

    public String getCopperMedal() {
        return copperMedal;
    }

    public String getTotalMedal() {
        return totalMedal;
    }
}
