/*
 * Wraps the list of SuggCarSeriesInfo entries held in the field all; the list is null until it is
 * set, and the setter stores the reference it is given.
 */
package com.huawei.search.model.server;

import java.util.List;

/**
 * SuggCarAllSeries
 */
public class SuggCarAllSeries {
    public List<SuggCarSeriesInfo> all;

    /**
     * getAll
     *
     * @return List<SuggCarSeriesInfo>
     */
    public List<SuggCarSeriesInfo> getAll() {
        return all;
    }

    /**
     * setAll
     *
     * @param all all
     */
    public void setAll(List<SuggCarSeriesInfo> all) {
        this.all = all;
    }
}
