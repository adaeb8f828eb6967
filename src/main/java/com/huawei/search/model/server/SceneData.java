/*
 * Holds one scene's configuration values as public fields with matching getters and setters and no
 * logic of its own. Data sources and slot properties are kept in maps keyed by String, and the
 * rules in lists. The accessors return the stored references unchanged, so callers share and can
 * change the same collections. A field left unset reads as null, or 0 for autoDownload.
 */
package com.huawei.search.model.server;

import java.util.List;
import java.util.Map;

public class SceneData {
    /**
     * 自动下载
     */
    public int autoDownload;

    /**
     * 场景数据源模板
     */
    public Map<String, List<SuggestedDataSource>> dataSources;

    /**
     * 展示规则
     */
    public List<String> popRule;

    /**
     * 槽位数据属性
     */
    public Map<String, SlotProperties> slotDataProperties;

    /**
     * 槽位数量
     */
    public String slotNum;

    /**
     * 槽位规则
     */
    public List<Integer> slotRule;

    /**
     * 数据结构版本
     */
    public String structVersion;

    /**
     * 主动推荐规则
     */
    public List<SceneSuggestedRule> suggestedRules;

    /**
     * AB方案
     */
    public String abInfo;

    public String getAbInfo() {
        return abInfo;
    }

    /**
     * A plain int, so 0 both when the value is zero and when it was never set.
     */
    public int getAutoDownload() {
        return autoDownload;
    }

    /**
     * Each String key maps to a list of SuggestedDataSource; a missing key gives null from the
     * map.
     */
    public Map<String, List<SuggestedDataSource>> getDataSources() {
        return dataSources;
    }

    public List<String> getPopRule() {
        return popRule;
    }

    /**
     * Maps a String key to one SlotProperties object.
     */
    public Map<String, SlotProperties> getSlotDataProperties() {
        return slotDataProperties;
    }

    /**
     * Kept as a String rather than a number, so any numeric use needs parsing, which fails on
     * non-numeric text.
     */
    public String getSlotNum() {
        return slotNum;
    }

    /**
     * Holds boxed Integer elements, so an element can be null and unboxing it would throw.
     */
    public List<Integer> getSlotRule() {
        return slotRule;
    }

    public String getStructVersion() {
        return structVersion;
    }

    /**
     * Returns the stored SceneSuggestedRule list as is, null until set.
     */
    public List<SceneSuggestedRule> getSuggestedRules() {
        return suggestedRules;
    }

    public void setAbInfo(String abInfo) {
        this.abInfo = abInfo;
    }

    public void setAutoDownload(int autoDownload) {
        this.autoDownload = autoDownload;
    }

    public void setDataSources(
            Map<String, List<SuggestedDataSource>> dataSources) {
        this.dataSources = dataSources;
    }

    public void setPopRule(List<String> popRule) {
        this.popRule = popRule;
    }

    public void setSlotDataProperties(
            Map<String, SlotProperties> slotDataProperties) {
        this.slotDataProperties = slotDataProperties;
    }

    public void setSlotNum(String slotNum) {
        this.slotNum = slotNum;
    }

    public void setSlotRule(List<Integer> slotRule) {
        this.slotRule = slotRule;
    }

    public void setStructVersion(String structVersion) {
        this.structVersion = structVersion;
    }

    public void setSuggestedRules(
            List<SceneSuggestedRule> suggestedRules) {
        this.suggestedRules = suggestedRules;
    }
}
