package com.huawei.quickcard.quickcard.layout;

import java.util.Map;

/**
 * 快应用类
 *
 */
public interface IQuickCardLayout {

    /**
     * 绑定快应用数据
     *
     * @param data 应用数据
     * @return 错误码, 0代表成功
     */
    int bind(Map<String, Object> data);

    /**
     * 获取上下文中的变量值 表达式计算等操作
     *
     * @param script 需要计算的表达式
     * @return 计算结果
     */
    Object evaluateScript(String script);

    /**
     * 解绑数据
     *
     * @return 错误码 0代表成功
     */
    int unbind();

    /**
     * 释放资源
     */
    void destroy();

    /**
     * 指定url加载快应用
     *
     * @param url 快应用模板url[内联模板|二进制|在线模板]
     * @return 错误码 0代表成功
     */
    int render(String url);

    /**
     * 指定url加载快应用,并绑定数据
     *
     * @param url     快应用模板url[内联模板|二进制|在线模板]
     * @param cardData 应用数据
     * @return 错误码, 0代表成功
     */
    int render(String url, Map<String, Object> cardData);
}
