package com.huawei.hag.abilitykit.entities;

import java.util.List;

import lombok.Getter;

/**
 * The answer to a recommended-ability query, read with Gson.
 */
@Getter
public class ResponseAbilityInfo {
    private List<AbilityBasicInfo> abilityBasicInfo;
}
