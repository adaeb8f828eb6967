package com.huawei.search.shortvideo.model;

public abstract class ResultUtils {
    /**
     * 公共设置函数
     *
     * @param p 参数
     * @param <T> 泛型
     * @return 返回设置参数
     */
    public static <T> T commonSetFunction(T p) {
        // Returns the argument itself, so getters using it hand out the live object, not a copy.
        return p;
    }
}
