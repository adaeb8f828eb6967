/*
 * Lists the two config kinds, experiment and feature, each with the string key stored in
 * configKey.
 */
package com.huawei.hianalytics.abconfig;

public enum ConfigType {
    EXP_CONFIG("exp_config"), FEATURE_CONFIG("feature_config");

    public String configKey;

    ConfigType(String configKey) {
        this.configKey = configKey;
    }
}
