/*
 * Formats hot word and switch events as text and passes each to one private report method, which
 * logs under the StatsReporter tag.
 */
package com.huawei.common.report;

import unnamed.Logger;

/**
 * Hot word and switch statistics. Nothing is sent: each report is only logged.
 */
public class StatsReporter {
    private static final StatsReporter INSTANCE = new StatsReporter();

    public static StatsReporter getInstance() {
        return INSTANCE;
    }

    private void report(String event) {
        Logger.debug("StatsReporter", "report " + event);
    }

    public void reportChangeClick() {
        report("change");
    }

    /**
     * Word and position join with spaces: "news" at position 2 logs "report hotWordClick news 2",
     * and a null word logs as "null".
     */
    public void reportHotWordClick(String word, int position) {
        report("hotWordClick " + word + " " + position);
    }

    public void reportHotWordExposure(String word, int position) {
        report("hotWordExposure " + word + " " + position);
    }

    public void reportHotWordsExposure() {
        report("hotWordsExposure");
    }

    public void reportSwitchState(String name, int value) {
        report("switch " + name + " " + value);
    }
}
