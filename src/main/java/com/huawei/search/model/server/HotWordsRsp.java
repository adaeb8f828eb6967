/*
 * Response body for a hot-words query, built as an RspBean subtype. It carries the default hint,
 * the hot key, result and word lists, the last update time, and a map from type-switch keys to
 * force-update timestamps. Each instance also makes its own trace id when it is created.
 */
package com.huawei.search.model.server;

import java.util.List;
import java.util.Map;

import unnamed.MaintainReporterManager;

public class HotWordsRsp extends RspBean {
    public String default_hint;
    public List<HotKeys> hotKeys;
    public List<HotResult> hotResult;
    public List<HotWord> hotWordExList;
    public long lastUpdateTime;
    /**
     * Generated per instance at construction. Being transient, Java serialization skips it. It has
     * a getter but no setter.
     */
    public transient String tracePointUniqueId = MaintainReporterManager.generateTraceId();
    public Map<String, Long> typeSwitchForceUpdateTimestamp;

    public HotWordsRsp() {
    }

    public String getDefaultHint() {
        return this.default_hint;
    }

    public List<HotKeys> getHotKeys() {
        return this.hotKeys;
    }

    public List<HotResult> getHotResult() {
        return this.hotResult;
    }

    public List<HotWord> getHotWordExList() {
        return this.hotWordExList;
    }

    public long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public String getTracePointUniqueId() {
        return this.tracePointUniqueId;
    }

    public Map<String, Long> getTypeSwitchForceUpdateTimestamp() {
        return this.typeSwitchForceUpdateTimestamp;
    }

    public void setDefaultHint(String default_hint) {
        this.default_hint = default_hint;
    }

    public void setHotKeys(List<HotKeys> hotKeys) {
        this.hotKeys = hotKeys;
    }

    public void setHotResult(List<HotResult> hotResult) {
        this.hotResult = hotResult;
    }

    public void setHotWordExList(List<HotWord> hotWordExList) {
        this.hotWordExList = hotWordExList;
    }

    /**
     * Takes a boxed Long and stores it in a primitive long, so passing null throws
     * NullPointerException on unboxing.
     */
    public void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setTypeSwitchForceUpdateTimestamp(Map<String, Long> typeSwitchForceUpdateTimestamp) {
        this.typeSwitchForceUpdateTimestamp = typeSwitchForceUpdateTimestamp;
    }
}
