/*
 * Kinds of registered extension that QuickCardPlatform.query can list.
 */
package com.huawei.quickcard.quickcard.engine;

public enum ExtensionType {
    /**
     * 支持的组件列表
     */
    COMPONENT,
    /**
     * 支持的语义action列表
     */
    ACTION,
    /**
     * 支持的能力
     */
    ABILITY
}
