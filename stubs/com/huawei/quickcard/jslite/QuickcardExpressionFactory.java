// Stand-in for the QuickCard JS-lite expression factory (registered with the engine, which is not here).
package com.huawei.quickcard.jslite;

public class QuickcardExpressionFactory {
}
