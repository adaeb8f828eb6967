/*
 * Holds a scene promotion strategy whose showControlRule list fastjson fills from JSON, and
 * flattens that list into display limits. Each ShowControlRuleItemBean names one kind of limit in
 * field and keeps its values in the data list of its first RulesBean. Its getters read that list
 * only for the matching kind and return a default otherwise. initParams walks the items and copies
 * those results into the outer start/end date and time, maxShowTimes and showInterval fields,
 * which fastjson skips, so those fields read null or 0 until initParams runs after showControlRule
 * is set.
 */
package com.huawei.search.model.server;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import unnamed.CollectionUtils2;
import unnamed.Logger2;

/**
 * 场景化推广策略类
 */
public class SceneStrategy {

    /**
     * Log tag used by getInt when a value fails to parse.
     */
    public static final String TAG = "SceneStrategy";

    /**
     * 策略id
     */
    public String strategyId;

    /**
     * 策略名称
     */
    public String strategyName;

    /**
     * 展示控制规则
     */
    @JSONField(name = "showControlRule")
    public List<ShowControlRuleItemBean> showControlRule = null;

    /**
     * 展示结束日期，单独赋值
     */
    @JSONField(deserialize = false)
    public String endDate;

    /**
     * 展示结束时间，单独赋值
     */
    @JSONField(deserialize = false)
    public String endTime;

    /**
     * 最大展示次数
     */
    @JSONField(deserialize = false)
    public int maxShowTimes;

    /**
     * 展示间隔
     */
    @JSONField(deserialize = false)
    public long showInterval;

    /**
     * 展示开始日期，单独赋值
     */
    @JSONField(deserialize = false)
    public String startDate;

    /**
     * 展示开始时间，单独赋值
     */
    @JSONField(deserialize = false)
    public String startTime;

    /**
     * 展示控制规则
     */
    public static class ShowControlRuleItemBean {

        /**
         * Unit codes read from RulesBean.unit by getShowInterval; any other unit gives an interval
         * of 0.
         */
        public static final String UNIT_DAY = "d";

        public static final String UNIT_HOUR = "h";

        /**
         * Values of field. initParams matches the same four strings as literals, so changing one
         * here also means changing the switch there.
         */
        public static final String FIELD_DATE = "date";

        public static final String FIELD_TIME = "time";

        public static final String FIELD_SHOW_INTERVAL = "showInterval";

        public static final String FIELD_MAX_SHOW_TIMES = "maxShowTimes";

        /**
         * Decides which getters return real values; the others return their default for this item.
         */
        @JSONField(name = "field")
        public String field;

        @JSONField(name = "rules")
        public List<RulesBean> rules;

        /**
         * Returns the second data value of the first rule for a date item. It returns "" when
         * rules is empty, the first rule or its data is null, data has fewer than 2 entries, the
         * value is null, or field is not date. For example, data ["a","b"] gives "b", while data
         * ["a"] gives "" here even though getStartDate gives "a".
         */
        public String getEndDate() {
            if (rules == null || rules.isEmpty()) {
                return "";
            }
            if (FIELD_DATE.equals(field)) {
                return Optional.ofNullable(rules.get(0)).map(RulesBean::getData).filter(data -> data.size() >= 2)
                    .map(data -> data.get(1)).map(RulesBean.DataBean::getValue).orElse("");
            } else {
                return "";
            }
        }

        /**
         * Same lookup as getEndDate, for a time item.
         */
        public String getEndTime() {
            if (rules == null || rules.isEmpty()) {
                return "";
            }
            if (FIELD_TIME.equals(field)) {
                return Optional.ofNullable(rules.get(0)).map(RulesBean::getData).filter(data -> data.size() >= 2)
                    .map(data -> data.get(1)).map(RulesBean.DataBean::getValue).orElse("");
            } else {
                return "";
            }
        }

        public String getField() {
            return field;
        }

        /**
         * Parses the first data value of the first rule for a maxShowTimes item. -1 means no value
         * was found, while a value that is present but not a whole number becomes 0 through
         * getInt: "5" gives 5, "x" gives 0 and an empty data list gives -1.
         */
        public int getMaxShowTimes() {
            if (rules == null || rules.isEmpty()) {
                return -1;
            }
            if (FIELD_MAX_SHOW_TIMES.equals(field)) {
                return Optional.ofNullable(rules.get(0)).map(RulesBean::getData).filter(data -> data.size() >= 1)
                    .map(data -> data.get(0)).map(RulesBean.DataBean::getValue).map(ShowControlRuleItemBean::getInt)
                    .orElse(-1);
            } else {
                return -1;
            }
        }

        public List<RulesBean> getRules() {
            return rules;
        }

        /**
         * Converts the first data value of the first rule into milliseconds, using that rule's
         * unit. The unit is checked before the data, so a rule without a unit gives 0 whatever its
         * data holds.
         */
        public long getShowInterval() {
            if (rules == null || rules.isEmpty()) {
                return 0L;
            }
            if (FIELD_SHOW_INTERVAL.equals(field)) {
                RulesBean rulesBean = Optional.ofNullable(rules.get(0)).orElse(null);
                if (Objects.isNull(rulesBean) || TextUtils.isEmpty(rulesBean.getUnit())) {
                    return 0L;
                }
                String showInterval = Optional.ofNullable(rulesBean).map(RulesBean::getData)
                    .filter(data -> data.size() >= 1).map(data -> data.get(0)).map(RulesBean.DataBean::getValue)
                    .orElse("");
                // A missing or empty value returns 0 before any parsing.
                if (TextUtils.isEmpty(showInterval)) {
                    return 0L;
                }
                long calcShowInterval;
                // The multiplier is a long, so the product is computed in long arithmetic. "3"
                // with unit d gives 3 × 86,400,000 = 259,200,000, and "2" with unit h gives
                // 7,200,000; a value getInt cannot parse counts as 0.
                switch (rulesBean.getUnit()) {
                    case UNIT_DAY:
                        calcShowInterval = 24 * 60 * 60 * 1000L * getInt(showInterval);
                        break;
                    case UNIT_HOUR:
                        calcShowInterval = 60 * 60 * 1000L * getInt(showInterval);
                        break;
                    default:
                        calcShowInterval = 0;
                        break;
                }
                return calcShowInterval;
            } else {
                return 0L;
            }
        }

        /**
         * Returns the first data value of the first rule for a date item, needing only one entry,
         * and "" in the same cases as getEndDate.
         */
        public String getStartDate() {
            if (rules == null || rules.isEmpty()) {
                return "";
            }
            if (FIELD_DATE.equals(field)) {
                return Optional.ofNullable(rules.get(0)).map(RulesBean::getData).filter(data -> data.size() >= 1)
                    .map(data -> data.get(0)).map(RulesBean.DataBean::getValue).orElse("");
            } else {
                return "";
            }
        }

        /**
         * Time counterpart of getStartDate.
         */
        public String getStartTime() {
            if (rules == null || rules.isEmpty()) {
                return "";
            }
            if (FIELD_TIME.equals(field)) {
                return Optional.ofNullable(rules.get(0)).map(RulesBean::getData).filter(data -> data.size() >= 1)
                    .map(data -> data.get(0)).map(RulesBean.DataBean::getValue).orElse("");
            } else {
                return "";
            }
        }

        /**
         * 字符串转int，防止异常
         *
         * @param s 待转数据
         * @return 整数
         */
        public static int getInt(String s) {
            int ret;
            try {
                // Integer.parseInt throws NumberFormatException for null, empty, non-numeric or
                // out-of-int-range text, so every such input returns 0 after logging; callers
                // cannot tell this from a real 0.
                ret = Integer.parseInt(s);
            } catch (NumberFormatException e) {
                Logger2.logErrorMessage(TAG, "getInt error");
                ret = 0;
            }
            return ret;
        }

        public void setField(String field) {
            this.field = field;
        }

        public void setRules(List<RulesBean> rules) {
            this.rules = rules;
        }

        /**
         * One rule of an item: data carries its ordered values and unit carries the time unit read
         * by getShowInterval, while statInterval and type are only stored and returned.
         */
        public static class RulesBean {

            @JSONField(name = "data")
            public List<DataBean> data;

            @JSONField(name = "statInterval")
            public String statInterval;

            @JSONField(name = "type")
            public String type;

            @JSONField(name = "unit")
            public String unit;

            public List<DataBean> getData() {
                return data;
            }

            public String getStatInterval() {
                return statInterval;
            }

            public String getType() {
                return type;
            }

            public String getUnit() {
                return unit;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            public void setStatInterval(String statInterval) {
                this.statInterval = statInterval;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            /**
             * Wraps one string value; every numeric rule value is parsed from this text.
             */
            public static class DataBean {
                @JSONField(name = "value")
                public String value;
                public String getValue() {
                    return value;
                }
                public void setValue(String value) {
                    this.value = value;
                }
            }
        }
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getMaxShowTimes() {
        return maxShowTimes;
    }

    public List<ShowControlRuleItemBean> getShowControlRule() {
        return showControlRule;
    }

    public long getShowInterval() {
        return showInterval;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public String getStrategyName() {
        return strategyName;
    }

    /**
     * 初始化展示控制相关参数
     */
    public void initParams() {
        // When CollectionUtils2.isEmpty2 reports the list empty, all derived fields keep their
        // current values.
        if (CollectionUtils2.isEmpty2(showControlRule)) {
            return;
        }
        // Items are applied in list order, so a later item with the same field overwrites what an
        // earlier one set; items whose field matches no case are ignored.
        for (ShowControlRuleItemBean item : showControlRule) {
            // Skipping items with no field matters because switching on a null string throws a
            // NullPointerException.
            if (Objects.isNull(item) || Objects.isNull(item.getField())) {
                continue;
            }

            switch (item.getField()) {
                case "date":
                    // Start and end come from the same item, so a date item with one value sets
                    // startDate and leaves endDate as "".
                    setStartDate(item.getStartDate());
                    setEndDate(item.getEndDate());
                    break;
                case "time":
                    setStartTime(item.getStartTime());
                    setEndTime(item.getEndTime());
                    break;
                case "maxShowTimes":
                    // A present item with no usable count stores -1 here, unlike the 0 the field
                    // holds when no maxShowTimes item exists.
                    setMaxShowTimes(item.getMaxShowTimes());
                    break;
                case "showInterval":
                    // Stored in milliseconds, as getShowInterval computes it.
                    setShowInterval(item.getShowInterval());
                default:
                    break;
            }
        }
    }

    private void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    private void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    private void setMaxShowTimes(int maxShowTimes) {
        this.maxShowTimes = maxShowTimes;
    }

    public void setShowControlRule(List<ShowControlRuleItemBean> showControlRule) {
        this.showControlRule = showControlRule;
    }

    private void setShowInterval(long showInterval) {
        this.showInterval = showInterval;
    }

    private void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    private void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public void setStrategyName(String strategyName) {
        this.strategyName = strategyName;
    }
}
