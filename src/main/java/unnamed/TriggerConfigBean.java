/*
 * Carries the server config values that decide widget triggering and the filtering of search
 * suggestions and app cards. Public fields are filled as received and read back through getters.
 * The getters return the stored objects themselves, so lists and the news feed config are shared,
 * not copied. Any field absent from the config keeps its default: 0 or null.
 */
package unnamed;

import com.huawei.search.news.model.NewsFeedConfigBean;

import java.util.List;

/** Widget trigger and search-filter settings from the server config, stored by WidgetTriggerConfig. */
public class TriggerConfigBean {
    /**
     * There are three character-count thresholds: a general one and separate Chinese and English
     * ones. Each is 0 when the config omits it.
     */
    public int filterOnAppCardQueryCharacterNum;
    public int filterOnAppCardQueryCNCharacterNum;
    public int filterOnAppCardQueryENCharacterNum;
    public int innerHotwordCacheValidityDuration;
    public String localAppSearchSeadSlotId;
    public String complainH5Url;
    /**
     * This is an int flag rather than a boolean. Callers compare it against a value to tell
     * whether widget triggering is valid.
     */
    public int isValidWidgetTrigger;
    public List<FilterRule> guessSearchFilterReg;
    public List<TriggerConfig> triggers;
    public NewsFeedConfigBean newsfeedConfig;

    public int getFilterOnAppCardQueryCharacterNum() {
        return filterOnAppCardQueryCharacterNum;
    }

    /**
     * The getter spells CN/EN as Cn/En, while the field keeps the config's upper-case spelling.
     */
    public int getFilterOnAppCardQueryCnCharacterNum() {
        return filterOnAppCardQueryCNCharacterNum;
    }

    public int getFilterOnAppCardQueryEnCharacterNum() {
        return filterOnAppCardQueryENCharacterNum;
    }

    public int getInnerHotwordCacheValidityDuration() {
        return innerHotwordCacheValidityDuration;
    }

    public String getLocalAppSearchSeadSlotId() {
        return localAppSearchSeadSlotId;
    }

    public String getComplainH5Url() {
        return complainH5Url;
    }

    public int getIsValidWidgetTrigger() {
        return isValidWidgetTrigger;
    }

    /**
     * This may be null when the config has no filter rules, so check before iterating.
     */
    public List<FilterRule> getGuessSearchFilterReg() {
        return guessSearchFilterReg;
    }

    public List<TriggerConfig> getTriggers() {
        return triggers;
    }

    public NewsFeedConfigBean getNewsfeedConfig() {
        return newsfeedConfig;
    }
}
