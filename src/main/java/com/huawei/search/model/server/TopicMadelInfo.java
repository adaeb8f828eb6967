/*
 * Wraps a single MedalCountCardInfo in the field medals, which is null until it is set.
 */
package com.huawei.search.model.server;

/**
 * TopicMadelInfo
 *
 */
public class TopicMadelInfo {
    public MedalCountCardInfo medals;

    /**
     * getMedals
     *
     * @return MedalCountCardInfo
     */
    public MedalCountCardInfo getMedals() {
        return medals;
    }

    /**
     * setMedals
     *
     * @param medals medals
     */
    public void setMedals(MedalCountCardInfo medals) {
        this.medals = medals;
    }
}
