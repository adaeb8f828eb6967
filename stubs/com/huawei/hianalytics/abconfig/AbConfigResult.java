package com.huawei.hianalytics.abconfig;

import java.util.List;

/** Stand-in for the analytics SDK's A/B-config result lists. */
public class AbConfigResult {
    public List<AbConfigItem> expConfigValues;
    public List<AbConfigItem> featureConfigValues;
    public List<AbConfigItem> expConfig;
    public List<AbConfigItem> featureConfig;
}
