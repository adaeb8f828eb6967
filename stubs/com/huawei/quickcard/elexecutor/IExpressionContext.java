// Stand-in for the QuickCard engine's IExpressionContext: a card's script context.
package com.huawei.quickcard.elexecutor;

public interface IExpressionContext {
    Object callFunction(String name, Object... args);

    void close();

    void create(String script);

    Object evaluate(String script);

    Object[] evaluate(String[] scripts);

    Object get(String name);

    void set(String name, Object value);
}
